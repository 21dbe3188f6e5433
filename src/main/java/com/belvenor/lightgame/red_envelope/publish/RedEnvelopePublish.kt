/*
 * Pairs the publish form with its presenter. The view first asks for the send limits, then sends
 * amount, count and thunder numbers, and learns the outcome through these callbacks.
 */
package com.belvenor.lightgame.red_envelope.publish

import com.belvenor.lightgame.bean.result.ResultRedEnvelopeCondition

interface RedEnvelopePublish {
    interface View {
        fun getSendRedEnvelopeConditionSuccess(data: ResultRedEnvelopeCondition.Data)
        fun sendRedEnvelopeSuccess()
        fun showToast(msg: String)
    }

    interface Presenter {
        fun getSendRedEnvelopeCondition(token: String)
        fun sendRedEnvelope(token: String, amount: Int, count: Int, thunders: ArrayList<Int>)
    }
}
