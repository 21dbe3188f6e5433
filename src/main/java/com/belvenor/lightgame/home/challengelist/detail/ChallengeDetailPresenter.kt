/*
 * Loads one activity's detail, adds it to or removes it from favourites, and claims a task reward
 * for a ChallengeDetail.View. Each request parses the response text into a result bean. Code 0
 * calls the matching success callback, and any other code shows the server's message. Only
 * requestDetail shows loading first and uses loading_fail_tips_2 on a transport error; the three
 * actions use loading_fail_tips_1.
 */
package com.belvenor.lightgame.home.challengelist.detail

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultActivityDetail
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

/**
 * 闯关详情: the activity detail (same endpoint as the download detail), favourite on/off and
 * receiving a task's reward.
 */
class ChallengeDetailPresenter(private val mView: ChallengeDetail.View) : BasePresenter(), ChallengeDetail.Presenter {

    /**
     * The activity id is passed as its own argument with an empty body, whereas collection and
     * unCollection put it into the body built by getCollectionBody.
     */
    override fun requestDetail(token: String, activityId: Int) {
        mView.showLoading()
        applySchedulers(earn().getActivityDetail(activityId, token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultActivityDetail::class.java)
            if (result.code == 0) mView.getChallengeDetailSuccess(result.data) else mView.showToast(result.message)
        }, {
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }

    override fun collection(token: String, activityId: Int) {
        applySchedulers(earn().collection(token, ParamsUtils.getCollectionBody(activityId))).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultContent::class.java)
            if (result.code == 0) mView.collectionSuccess() else mView.showToast(result.message)
        }, {
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
        })
    }

    /**
     * Sends the same body as collection; only the endpoint and the success callback differ, and
     * the presenter keeps no favourite state of its own.
     */
    override fun unCollection(token: String, activityId: Int) {
        applySchedulers(earn().unCollection(token, ParamsUtils.getCollectionBody(activityId))).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultContent::class.java)
            if (result.code == 0) mView.unCollectionSuccess() else mView.showToast(result.message)
        }, {
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
        })
    }

    /**
     * Takes a task id rather than the activity id, and success carries no data back to the view.
     */
    override fun receiveReward(token: String, taskId: Int) {
        applySchedulers(earn().receiveReward(taskId, token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultContent::class.java)
            if (result.code == 0) mView.receiveRewardSuccess() else mView.showToast(result.message)
        }, {
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
        })
    }
}
