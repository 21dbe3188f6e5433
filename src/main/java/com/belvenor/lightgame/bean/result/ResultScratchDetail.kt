package com.belvenor.lightgame.bean.result

/** One card before scratching: the coins it pays. */
data class ResultScratchDetail(val code: Int, val message: String, val data: Data) {
    data class Data(val id: Int, val big_coin_amount: Int)
}
