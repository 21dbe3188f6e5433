/*
 * Contract linking a presenter that requests one red envelope's detail by token and id with the
 * view that displays loading, messages and the result.
 */
package com.belvenor.lightgame.red_envelope.receive_list

import com.belvenor.lightgame.bean.result.ResultRedEnvelopeDetail

interface RedEnvelopeReceiveList {

    interface Presenter {

        fun getRedEnvelopeDetail(token: String, id: Int)
    }

    interface View {

        fun showLoading()

        fun showToast(msg: String)

        fun getRedEnvelopeDetailSuccess(data: ResultRedEnvelopeDetail.Data)
    }
}
