/*
 * Runs the luck wheel screen's requests on the welfare endpoints: the wheel info, one draw,
 * exchanging an item and listing one item's records. Each request parses the response text into
 * its result bean. Code 0 passes the data to the matching View callback, and any other code shows
 * the server's message. Only getLuckWheelInfo shows loading and uses loading_fail_tips_2; the
 * three actions show nothing until they answer and use loading_fail_tips_1.
 */
package com.belvenor.lightgame.home.luckwheel

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultExchangeItems
import com.belvenor.lightgame.bean.result.ResultItemsDetail
import com.belvenor.lightgame.bean.result.ResultLuckWheel
import com.belvenor.lightgame.bean.result.ResultLuckWheelInfo
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

/**
 * 幸运转盘: the wheel's state, one draw, exchanging an item and an item's records. A spin is paid
 * by a rewarded video first (the screen's counter), the draw itself is on the server.
 */
class LuckWheelPresenter(private val mView: LuckWheel.View) : BasePresenter(), LuckWheel.Presenter {

    override fun getLuckWheelInfo(token: String) {
        mView.showLoading()
        applySchedulers(welfare().getLuckWheelInfo(token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultLuckWheelInfo::class.java)
            if (result.code == 0) mView.getLuckWheelInfoSuccess(result.data) else mView.showToast(result.message)
        }, {
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }

    /**
     * The outcome comes only from the server's answer. The view receives it in luckWheelEnd, and
     * nothing here picks a prize or counts spins.
     */
    override fun drawLottery(token: String) {
        applySchedulers(welfare().drawLuckWheel(token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultLuckWheel::class.java)
            if (result.code == 0) mView.luckWheelEnd(result.data) else mView.showToast(result.message)
        }, {
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
        })
    }

    /**
     * The item id goes as its own argument with an empty body; on success the view gets the
     * exchange result data.
     */
    override fun exchangeItem(token: String, itemId: Int) {
        applySchedulers(welfare().exchangeItems(itemId, token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultExchangeItems::class.java)
            if (result.code == 0) mView.exchangeItemsSuccess(result.data) else mView.showToast(result.message)
        }, {
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
        })
    }

    /** The records of one item (pieces signed for and exchanges), shown in a dialog. */
    override fun signForItem(token: String, itemId: Int) {
        applySchedulers(welfare().getItemsDetail(itemId, token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultItemsDetail::class.java)
            if (result.code == 0) mView.checkItemsDetailSuccess(result.data) else mView.showToast(result.message)
        }, {
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
        })
    }
}
