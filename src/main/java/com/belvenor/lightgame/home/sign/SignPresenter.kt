/*
 * Connects the sign screen's view to three server requests and to native feed ad loading. Each
 * request method wraps an earn() call in the base presenter's applySchedulers and subscribes. It
 * reads the response body as a string and parses it with JsonUtils into a result type. The view's
 * success callback runs only when code is 0; otherwise the server's message is toasted, and a
 * failed request toasts a generic loading-failure string. loadFeedAd builds the ad object that
 * SignFragment later reads.
 */
package com.belvenor.lightgame.home.sign

import androidx.appcompat.app.AppCompatActivity
import com.anythink.nativead.api.ATNative
import com.belvenor.lightgame.R
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.bean.result.ResultPunchSummary
import com.belvenor.lightgame.bean.result.ResultSignRecord
import com.belvenor.lightgame.utils.ChannelUtils
import app.util.DensityUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import java.util.HashMap

class SignPresenter(mView: Sign.View) : BasePresenter(), Sign.Presenter {
    /**
     * Every result and error in this presenter is delivered to this one view.
     */
    private var view: Sign.View = mView

    override fun getSignRecord(token: String) {
        // Only this request shows a loading indicator; the other two requests run without one.
        view.showLoading()
        applySchedulers(earn().signRecord(
            token,
            ParamsUtils.instance.getEmptyBody()
        ))
            .subscribe({
                val data = JsonUtils.CommonUtilsHelper.fromJson(it.string(), ResultSignRecord::class.java)
                if (data.code == 0) {
                    view.getSignRecordSuccess(data.data)
                } else {
                    view.showToast(data.message)
                }
            }, {
                view.showToast(JsonUtils.CommonUtilsHelper.getString(R.string.loading_fail_tips_1))
            })
    }

    override fun getPunchSummary(token: String) {
        applySchedulers(earn().punchSummary(
            token,
            ParamsUtils.instance.getEmptyBody()
        ))
            .subscribe({
                val data = JsonUtils.CommonUtilsHelper.fromJson(it.string(), ResultPunchSummary::class.java)
                if (data.code == 0) {
                    view.getPunchSummarySuccess(data.data)
                } else {
                    view.showToast(data.message)
                }
            }, {
                view.showToast(JsonUtils.CommonUtilsHelper.getString(R.string.loading_fail_tips_1))
            })
    }

    /**
     * The id is placed in the request body by getReceiveSignRewardBody, so it selects which reward
     * is claimed.
     */
    override fun receiveSignReward(token: String, id: Int) {
        applySchedulers(earn().receiveSignReward(
            token,
            ParamsUtils.instance.getReceiveSignRewardBody(id)
        ))
            .subscribe({
                val data = JsonUtils.CommonUtilsHelper.fromJson(it.string(), ResultContent::class.java)
                if (data.code == 0) {
                    // Success passes nothing back; only the code field decides the outcome.
                    view.receiveSignRewardSuccess()
                } else {
                    view.showToast(data.message)
                }
            }, {
                view.showToast(JsonUtils.CommonUtilsHelper.getString(R.string.loading_fail_tips_1))
            })
    }

    override fun loadFeedAd(activity: AppCompatActivity) {
        // The ad lives in a static field on SignFragment so the fragment can read it later. Each
        // call replaces the previous instance, and it is built with the sign punch placement id.
        SignFragment.mATNative = ATNative(activity, AdCodeStore.SignPunchId, FeedAdListener())
        // The width and height entries are attached to the ad before makeAdRequest is called, so
        // the request carries the wanted size. The width follows the screen, and the height is a
        // fixed 340 dp converted to pixels.
        val map: MutableMap<String, Any> = HashMap()
        map["key_width"] = ChannelUtils.getScreenWidth() // ad width
        map["key_height"] = DensityUtils.dpToPx(340f) // ad height
        SignFragment.mATNative.setLocalExtra(map)
        SignFragment.mATNative.makeAdRequest()
    }
}
