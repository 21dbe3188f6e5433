/*
 * Pairs a presenter that loads or claims the red envelope for a token with a view that receives
 * loading, success and message callbacks.
 */
package com.belvenor.lightgame.wechat_red_envelope

import com.belvenor.lightgame.bean.result.ResultWechatRedEnvelopeInfo

interface WechatRedEnvelope {
    interface Presenter {
        fun getRedEnvelopeInfo(token: String)
        fun receiveRedEnvelope(token: String)
    }

    interface View {
        fun getRedEnvelopeInfoSuccess(info: ResultWechatRedEnvelopeInfo.Data)
        fun receiveRedEnvelopeSuccess()
        fun showLoading()
        fun showToast(msg: String)
    }
}
