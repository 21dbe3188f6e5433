/*
 * Fetches one red envelope's details over the network and hands the result to the view. The JSON
 * response is parsed into ResultRedEnvelopeDetail. A code of 0 passes its data to the view; any
 * other code shows the server's message. A failed request shows a fixed failure string.
 */
package com.belvenor.lightgame.red_envelope.detail

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeDetail
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class RedEnvelopeDetailPresenter(private val mView: RedEnvelopeDetail.View) : BasePresenter(),
    RedEnvelopeDetail.Presenter {
    override fun getRedEnvelopeDetail(token: String, id: Int) {
        // The service takes id before token, the reverse of this method's parameters, and the
        // request body is empty.
        applySchedulers(redEnvelope().getRedEnvelopeDetail(id, token, ParamsUtils.getEmptyBody()))
                .subscribe({responseBody->
                    val bean = JsonUtils.instance.fromJson(responseBody.string(), ResultRedEnvelopeDetail::class.java)
                    if (bean.code == 0) {
                        mView.getRedEnvelopeDetailSuccess(bean.data)
                    } else {
                        mView.showToast(bean.message)
                    }
                    }, {
                    it.printStackTrace()
                    // The user sees only a generic failure string; the error detail goes to the
                    // stack trace.
                    mView.showToast(JsonUtils.instance.getString(R.string.loading_fail_tips_1))
                })
    }
}
