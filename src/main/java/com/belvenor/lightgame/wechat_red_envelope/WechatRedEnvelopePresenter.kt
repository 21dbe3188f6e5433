/*
 * Sends the two red envelope requests for a token and turns each reply into one view callback.
 * Each method calls showLoading first, runs its request through applySchedulers, reads the body as
 * a string and parses it with JsonUtils. A code of 0 leads to the success callback; any other code
 * passes the server's message to showToast. An error shows a fixed failure string instead, and the
 * two requests use different strings.
 */
package com.belvenor.lightgame.wechat_red_envelope

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.bean.result.ResultWechatRedEnvelopeInfo
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

class WechatRedEnvelopePresenter(private val mView: WechatRedEnvelope.View) : BasePresenter(),
    WechatRedEnvelope.Presenter {

    @Override
    override fun getRedEnvelopeInfo(token: String) {
        mView.showLoading()
        // An empty body is sent; the token goes as a separate argument.
        applySchedulers(welfare().getRedEnvelopeInfo(token, ParamsUtils.getEmptyBody()))
            .subscribe(object : Consumer<ResponseBody> {
                @Throws(Exception::class)
                override fun accept(responseBody: ResponseBody) {
                    // ResponseBody.string() reads the whole body, and it can be read only once per
                    // response.
                    val result: String = responseBody.string()
                    val resultWechatRedEnvelopeInfo: ResultWechatRedEnvelopeInfo = JsonUtils.instance
                        .fromJson(result, ResultWechatRedEnvelopeInfo::class.java)
                    // A code of 0 is the only success value, and data is passed to the view as
                    // parsed.
                    if (resultWechatRedEnvelopeInfo.code == 0) {
                        mView.getRedEnvelopeInfoSuccess(resultWechatRedEnvelopeInfo.data)
                    } else {
                        mView.showToast(resultWechatRedEnvelopeInfo.message)
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {
                    // The stack trace is printed, and the user sees a fixed message rather than
                    // the throwable's text.
                    throwable.printStackTrace()
                    mView.showToast(
                        JsonUtils.instance.getString(R.string.loading_fail_tips_2)
                    )
                }
            })
    }

    @Override
    override fun receiveRedEnvelope(token: String) {
        mView.showLoading()
        applySchedulers(welfare().receiveRedEnvelope(token, ParamsUtils.getEmptyBody()))
            .subscribe(object : Consumer<ResponseBody> {
                @Throws(Exception::class)
                override fun accept(responseBody: ResponseBody) {
                    val result: String = responseBody.string()
                    // Only code and message are read, so the reply is parsed into ResultContent.
                    val resultContent: ResultContent = JsonUtils.instance
                        .fromJson(result, ResultContent::class.java)
                    if (resultContent.code == 0) {
                        mView.receiveRedEnvelopeSuccess()
                    } else {
                        mView.showToast(resultContent.message)
                    }
                }
            }, object : Consumer<Throwable> {
                @Throws(Exception::class)
                override fun accept(throwable: Throwable) {
                    throwable.printStackTrace()
                    // Uses loading_fail_tips_1, where the info request uses loading_fail_tips_2.
                    mView.showToast(
                        JsonUtils.instance.getString(R.string.loading_fail_tips_1)
                    )
                }
            })
    }
}
