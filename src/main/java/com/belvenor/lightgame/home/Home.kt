/*
 * Home screen contract: the presenter fetches status info with a token and the activity list, and
 * it reports back through the two success callbacks or showToast.
 */
package com.belvenor.lightgame.home

import com.belvenor.lightgame.bean.result.ResultIndexActivityList
import com.belvenor.lightgame.bean.result.ResultIndexStatusInfo

interface Home {
    interface View {
        fun showLoading()
        fun showToast(msg: String)
        fun getStatusInfoSuccess(info: ResultIndexStatusInfo.Data)
        fun getIndexActivityListSuccess(data: ResultIndexActivityList.Data)
    }

    interface Presenter {
        fun getStatusInfo(token: String)
        fun getIndexActivityList()
    }
}
