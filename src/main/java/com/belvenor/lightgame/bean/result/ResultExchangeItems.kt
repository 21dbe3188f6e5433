package com.belvenor.lightgame.bean.result

/** An exchange: review_status 1 = waiting for review. */
data class ResultExchangeItems(val code: Int, val message: String, val data: Data) {
    data class Data(val review_status: Int, val item_info: ResultLuckWheelInfo.Data.ItemInfo)
}
