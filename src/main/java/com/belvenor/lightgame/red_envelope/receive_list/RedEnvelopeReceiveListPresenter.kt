/*
 * Fetches one red envelope's detail and routes the outcome to the view. The request is wrapped by
 * applySchedulers, and the raw response body is parsed into ResultRedEnvelopeDetail. Code 0
 * delivers the data, and any other code shows the server's message.
 */
package com.belvenor.lightgame.red_envelope.receive_list

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeDetail
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class RedEnvelopeReceiveListPresenter(private val mView: RedEnvelopeReceiveList.View)
    : BasePresenter(), RedEnvelopeReceiveList.Presenter {

    override fun getRedEnvelopeDetail(token: String, id: Int) {
        applySchedulers(redEnvelope().getRedEnvelopeDetail(
                id, token, ParamsUtils.getEmptyBody()
        )).subscribe({
            val bean = JsonUtils.fromJson(
                    it.string(), ResultRedEnvelopeDetail::class.java
            )
            if (bean.code == 0) {
                // 操作成功
                mView.getRedEnvelopeDetailSuccess(bean.data)
            } else {
                // 操作失败
                mView.showToast(bean.message)
            }
        }, {
            // 异常
            it.printStackTrace()
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
        })
    }
}
