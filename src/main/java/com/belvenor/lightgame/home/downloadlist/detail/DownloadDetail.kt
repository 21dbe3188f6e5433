/*
 * Contract for the download detail screen: the Presenter loads an activity's detail, syncs a
 * red-envelope task and claims a task reward.
 */
package com.belvenor.lightgame.home.downloadlist.detail

import com.belvenor.lightgame.bean.result.ResultActivityDetail
import com.belvenor.lightgame.bean.result.ResultFishTask

interface DownloadDetail {
    interface View {
        fun showLoading()
        fun showToast(msg: String)
        fun getDownloadDetailSuccess(info: ResultActivityDetail.Data)
        /**
         * Receives the whole ResultFishTask, not only a data part.
         */
        fun syncRedEnvelopeTaskSuccess(data: ResultFishTask)
        fun receiveRewardSuccess()
    }

    interface Presenter {
        fun getDownloadDetail(token: String, id: Int)
        fun syncRedEnvelopeTask(token: String, id: Int)
        fun receiveReward(token: String, taskId: Int)
    }
}
