/*
 * Sends red-envelope requests through the BasePresenter plumbing and turns each JSON reply into
 * calls on the view. Both methods read the raw body, parse it, treat code 0 as success and pass
 * any other code's message to onError. The list call also stores the user's coin balance in
 * AppState before notifying the view.
 */
package com.belvenor.lightgame.red_envelope

import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultReceiveRedEnvelope
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeList
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class RedEnvelopePresenter(private val mView : RedEnvelope.View) : BasePresenter(), RedEnvelope.Presenter{
    override fun getRedEnvelopeList(token : String, action: String, id: Int) {
        applySchedulers(
            redEnvelope().redEnvelopeList(token, ParamsUtils.getRedEnvelopeListBody(action, id))
        ).subscribe(
            {
                //处理结果
                val result = JsonUtils.fromJson(it.string(), ResultRedEnvelopeList::class.java)
                if (result.code == 0) {
                    // Set before onRedEnvelopeList so the view already sees the new balance when
                    // it redraws.
                    AppState.coinAmount = result.data.user_coin
                    mView.onRedEnvelopeList(action, result.data)
                } else {
                    mView.onError(result.message)
                }
            },
            {
                //处理错误
                it.printStackTrace()
                // Request failures reach the view only when id is 0; for any other id the stack
                // trace is printed and the view is not told.
                if (id == 0) {
                    mView.onError(JsonUtils.getString(R.string.loading_fail_tips_2))
                }
            }
        )
    }

    override fun openRedEnvelope(token : String, id: Int, thunderNumber : Int) {
        applySchedulers(
            redEnvelope().openRedEnvelope(id, token, ParamsUtils.getReceiveRedEnvelopeBody(thunderNumber))
        ).subscribe(
            {
                //处理结果
                val result = JsonUtils.fromJson(it.string(), ResultReceiveRedEnvelope::class.java)
                if (result.code == 0) {
                    mView.onOpenSuccess(result.data)
                } else {
                    mView.onError(result.message)
                }
            },
            {
                //处理错误
                it.printStackTrace()
                // Unlike the list call, a failed open always reaches the view, with a fixed
                // message rather than one from the server.
                mView.onError(JsonUtils.getString(R.string.receive_red_envelope_fail_tips_1))
            }
        )
    }
}
