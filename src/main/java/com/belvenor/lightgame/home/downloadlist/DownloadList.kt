/*
 * Pairs the download list screen with its presenter: the presenter loads the list and reports
 * through showLoading, showToast or getDownloadListSuccess.
 */
package com.belvenor.lightgame.home.downloadlist

import com.belvenor.lightgame.bean.result.ResultChallengeList

interface DownloadList {

    interface View {

        fun showLoading()

        fun showToast(msg: String)

        fun getDownloadListSuccess(list: List<ResultChallengeList.Data>)

    }

    interface Presenter {

        /**
         * 下载可赚列表
         */
        fun getDownloadList()

    }
}
