/*
 * Loads the conditions for sending a red envelope and sends one. Each is a network call whose JSON
 * response is parsed and passed to the view. For both calls, a code of 0 means success. A failed
 * send shows the server's message.
 */
package com.belvenor.lightgame.red_envelope.publish

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeCondition
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class RedEnvelopePublishPresenter(private val mView: RedEnvelopePublish.View) : BasePresenter(),
    RedEnvelopePublish.Presenter {
    override fun getSendRedEnvelopeCondition(token: String) {
        applySchedulers(redEnvelope().getSendRedEnvelopeCondition(token, ParamsUtils.getEmptyBody()))
                .subscribe({responseBody ->
                    val bean = JsonUtils.instance.fromJson(responseBody.string(), ResultRedEnvelopeCondition::class.java)
                    // Only a code of 0 reaches the view; any other code gives no feedback.
                    if (bean.code == 0) {
                        mView.getSendRedEnvelopeConditionSuccess(bean.data)
                    }
                        })
    }

    override fun sendRedEnvelope(token: String, amount: Int, count: Int, thunders: ArrayList<Int>) {

        // ParamsUtils packs amount, count and thunders into the request body, and the token goes
        // as a separate argument.
        applySchedulers(redEnvelope().sendRedEnvelope(token, ParamsUtils.instance.getSendRedEnvelopeBody(amount, count, thunders)))
                .subscribe({responseBody->
                    val bean = JsonUtils.instance.fromJson(responseBody.string(), ResultContent::class.java)
                    if (bean.code == 0) {
                        mView.sendRedEnvelopeSuccess()
                    } else {
                        mView.showToast(bean.message)
                    }
                    }, {
                    // A request error shows a fixed send-failure string rather than a server
                    // message.
                    mView.showToast(JsonUtils.instance.getString(R.string.send_red_envelope_fail_tips_1))
                })
    }
}
