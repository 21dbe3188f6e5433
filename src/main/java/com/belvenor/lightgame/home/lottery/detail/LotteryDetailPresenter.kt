/*
 * Loads a lottery's image and opens one card or all remaining cards by sending requests from
 * welfare() through BasePresenter's applySchedulers. Each response text is parsed into a typed
 * result, and the outcome is passed to the view. The two open calls succeed only when both the
 * outer code and the inner data.code are 0. Any other code shows the server's message. A stream
 * error shows the fixed loading-failure text.
 */
package com.belvenor.lightgame.home.lottery.detail

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultLotteryImage
import com.belvenor.lightgame.bean.result.ResultLotteryOpenRemain
import com.belvenor.lightgame.bean.result.ResultLotteryOpenSingle
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

/**
 * 抽奖详情Presenter
 */
class LotteryDetailPresenter(private val mView: LotteryDetail.View) : BasePresenter(),
    LotteryDetail.Presenter {

    override fun getLotteryImage(id: Int) {
        // The id is passed directly, and the request body is ParamsUtils' empty body.
        applySchedulers(welfare().getLotteryImage(id, ParamsUtils.instance.getEmptyBody())).subscribe({
            // The response is read as text with string() and parsed by JsonUtils into
            // ResultLotteryImage.
            val data: ResultLotteryImage = JsonUtils.fromJson<ResultLotteryImage>(it.string(), ResultLotteryImage::class.java)
            // Only code 0 counts as success; any other code shows data.message.
            if (data.code == 0) {
                mView.showLotteryImage(data.data)
            } else {
                mView.showMessage(data.message)
            }
        }, {
            // A failed request shows the generic loading-failure string instead of a server
            // message, and no stack trace is printed here.
            mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_1))
        })
    }

    override fun openSingleCard(token: String, id: Int, position: Int, isNewOpen: Boolean) {
        // The body carries the card id, the chosen position and isNewOpen, all built by
        // getOpenCardBody.
        applySchedulers(welfare().openSingleCard(token, ParamsUtils.instance.getOpenCardBody(id, position, isNewOpen))).subscribe({
            val data = JsonUtils.fromJson<ResultLotteryOpenSingle>(it.string(), ResultLotteryOpenSingle::class.java)
            if (data.code == 0) {
                // The outer code checks the response envelope and the inner data.code checks the
                // open itself; for example, outer 0 with inner nonzero shows data.data.message.
                if (data.data.code == 0) {
                    mView.showOpenSingleResult(data.data)
                } else {
                    mView.showMessage(data.data.message)
                }
            } else {
                mView.showMessage(data.message)
            }
        }, {
            // The stack trace is logged before the generic failure message is shown.
            it.printStackTrace()
            mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_1))
        })
    }

    override fun openRemainCard(token: String, id: Int, isNewOpen: Boolean) {
        // Uses the same body builder as openSingleCard but passes null for the position.
        applySchedulers(welfare().openRemainCard(token, ParamsUtils.instance.getOpenCardBody(id, null, isNewOpen))).subscribe({
            val data: ResultLotteryOpenRemain = JsonUtils.fromJson(it.string(), ResultLotteryOpenRemain::class.java)
            if (data.code == 0) {
                // Uses the same two-level success check as openSingleCard, but the result goes to
                // showOpenRemainResult.
                if (data.data.code == 0) {
                    mView.showOpenRemainResult(data.data)
                } else {
                    mView.showMessage(data.data.message)
                }
            } else {
                mView.showMessage(data.message)
            }
        }, {
            it.printStackTrace()
            mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_1))
        })
    }
}
