/*
 * Contract between the red envelope detail screen and its presenter, which fetches one envelope by
 * token and id and reports back.
 */
package com.belvenor.lightgame.red_envelope.detail

import com.belvenor.lightgame.bean.result.ResultRedEnvelopeDetail

interface RedEnvelopeDetail {
    interface View {
        fun getRedEnvelopeDetailSuccess(data: ResultRedEnvelopeDetail.Data)
        fun showToast(msg: String)
        fun showLoading()
    }

    interface Presenter {
        fun getRedEnvelopeDetail(token: String, id: Int)
    }
}
