package com.belvenor.lightgame.home.luckwheel

import com.belvenor.lightgame.bean.result.ResultExchangeItems
import com.belvenor.lightgame.bean.result.ResultItemsDetail
import com.belvenor.lightgame.bean.result.ResultLuckWheel
import com.belvenor.lightgame.bean.result.ResultLuckWheelInfo

/**
 * Contract for the luck wheel screen: the Presenter loads the wheel info, draws once, exchanges an
 * item and fetches an item's records, and the View gets each parsed result, a loading call and
 * toasts.
 */
interface LuckWheel {
    interface View {
        fun showLoading()
        fun showToast(msg: String)
        fun getLuckWheelInfoSuccess(info: ResultLuckWheelInfo.Data)
        fun luckWheelEnd(result: ResultLuckWheel.Data)
        fun exchangeItemsSuccess(result: ResultExchangeItems.Data)
        /**
         * Takes a list with one entry per record.
         */
        fun checkItemsDetailSuccess(result: List<ResultItemsDetail.Data>)
    }

    interface Presenter {
        fun getLuckWheelInfo(token: String)
        fun drawLottery(token: String)
        fun exchangeItem(token: String, itemId: Int)
        fun signForItem(token: String, itemId: Int)
    }
}
