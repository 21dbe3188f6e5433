/*
 * Loads the short or long punch detail for a main type, joins an activity and fetches an
 * activity's next detail for a PunchDetail.View. Each request parses the response text into its
 * result bean and passes the data on code 0, or shows the server's message otherwise. The two
 * detail loads show loading and use loading_fail_tips_2; the two actions do neither and use
 * loading_fail_tips_1.
 */
package com.belvenor.lightgame.home.sign.punch.detail

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.bean.result.ResultNextPunchDetail
import com.belvenor.lightgame.bean.result.ResultPunchLongDetail
import com.belvenor.lightgame.bean.result.ResultPunchShortDetail
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

/**
 * 打卡详情: the short (three durations) or long detail of a main type, joining an activity (the
 * margin is taken by the server) and the next issue of one.
 */
class PunchDetailPresenter(private val mView: PunchDetail.View) : BasePresenter(), PunchDetail.Presenter {

    /**
     * The short and long loads differ only in endpoint, result class and callback; both take just
     * the main type and the token.
     */
    override fun getShortDetail(mainType: Int, token: String) {
        mView.showLoading()
        applySchedulers(earn().getPunchShortDetail(mainType, token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultPunchShortDetail::class.java)
            if (result.code == 0) mView.getShortDetailSuccess(result.data) else mView.showToast(result.message)
        }, {
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }

    override fun getLongDetail(mainType: Int, token: String) {
        mView.showLoading()
        applySchedulers(earn().getPunchLongDetail(mainType, token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultPunchLongDetail::class.java)
            if (result.code == 0) mView.getLongDetailSuccess(result.data) else mView.showToast(result.message)
        }, {
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }

    /**
     * The body is built from the activity's main type, sub type and total days, so these three
     * values identify what is joined.
     */
    override fun applyActivity(token: String, activity: ResultPunchShortDetail.Data.Activity) {
        val body = ParamsUtils.getJoinActivityBody(activity.main_activity_type, activity.sub_activity_type, activity.total_days)
        applySchedulers(earn().applyPunchActivity(token, body)).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultContent::class.java)
            if (result.code == 0) mView.applyActivitySuccess() else mView.showToast(result.message)
        }, {
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
        })
    }

    /**
     * Sends the same body as applyActivity to a different endpoint, and hands the view the whole
     * result rather than its data.
     */
    override fun getNextDetail(token: String, activity: ResultPunchShortDetail.Data.Activity) {
        val body = ParamsUtils.getJoinActivityBody(activity.main_activity_type, activity.sub_activity_type, activity.total_days)
        applySchedulers(earn().getNextPunchDetail(token, body)).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultNextPunchDetail::class.java)
            if (result.code == 0) mView.getNextDetailSuccess(result) else mView.showToast(result.message)
        }, {
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
        })
    }
}
