/*
 * Contract between the challenge detail screen and its presenter: the Presenter takes a token with
 * an activity or task id and answers through the View's success callbacks, showLoading and
 * showToast.
 */
package com.belvenor.lightgame.home.challengelist.detail

import com.belvenor.lightgame.bean.result.ResultActivityDetail

interface ChallengeDetail {
    interface View {
        fun getChallengeDetailSuccess(info: ResultActivityDetail.Data)
        fun collectionSuccess()
        fun unCollectionSuccess()
        fun receiveRewardSuccess()
        fun showLoading()
        fun showToast(msg: String)
    }

    interface Presenter {
        fun requestDetail(token: String, activityId: Int)
        fun collection(token: String, activityId: Int)
        fun unCollection(token: String, activityId: Int)
        fun receiveReward(token: String, taskId: Int)
    }
}
