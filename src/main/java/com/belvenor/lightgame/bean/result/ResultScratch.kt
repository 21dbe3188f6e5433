package com.belvenor.lightgame.bean.result

/** A scratch done: the record id (sent with the receive video). */
data class ResultScratch(val code: Int, val message: String, val data: Data) {
    data class Data(val id: Int, val coin_amount: Int)
}
