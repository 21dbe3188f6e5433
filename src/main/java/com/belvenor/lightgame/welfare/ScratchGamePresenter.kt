package com.belvenor.lightgame.welfare

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.config.Privacy
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import org.json.JSONObject

/**
 * Buying a card and reporting a scratched cell, shared by the welfare tab and the four games.
 * game: "diamond", "fruit", "lucky" or "penalty", the card types 1 to 4.
 */
open class ScratchGamePresenter(private val buyView: Welfare.BuyView) : BasePresenter() {

    /** Buys a card; the card's data goes to onBought, a lack of coins to buyFailByNoCoin. */
    protected fun <T> buy(token: String, game: String, type: Class<T>, onBought: (T) -> Unit) {
        buyView.showLoading()
        applySchedulers(welfare().buyScratch(game, token, ParamsUtils.getEmptyBody())).subscribe({
            val json = JSONObject(it.string())
            when (json.optInt("code")) {
                0 -> {
                    val data = json.getJSONObject("data")
                    // The server took the price; user_coin is the balance left.
                    AppState.coinAmount = data.optInt("user_coin", AppState.coinAmount)
                    onBought(JsonUtils.fromJson(data.toString(), type))
                }
                Privacy.COIN_INADEQUATE_CODE -> buyView.buyFailByNoCoin()
                else -> buyView.showToast(json.optString("message"))
            }
        }, { buyView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1)) })
    }

    /** Tells the server one cell (or one part) was scratched; it pays what that cell shows. */
    protected fun report(token: String, game: String, index: Int) {
        applySchedulers(welfare().reportScratch(game, token, ParamsUtils.getFetchNewScratchBody(index))).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultContent::class.java)
            if (result.code != 0) buyView.showToast(result.message)
        }, { buyView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1)) })
    }
}
