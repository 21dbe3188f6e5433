package com.belvenor.lightgame.red_envelope

import com.belvenor.lightgame.bean.result.ResultReceiveRedEnvelope
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeList

/**
 * Contract of the red-envelope hall: the list (init, prev, next) and opening one envelope.
 */
interface RedEnvelope {
    interface View {
        fun onRedEnvelopeList(action: String, data: ResultRedEnvelopeList.Data)
        fun onOpenSuccess(data: ResultReceiveRedEnvelope.Data)
        fun onError(msg: String)
        fun showLoading()
    }

    interface Presenter {
        fun getRedEnvelopeList(token: String, action: String, id: Int)
        fun openRedEnvelope(token: String, id: Int, thunderNumber: Int)
    }
}
