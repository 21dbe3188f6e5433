package com.belvenor.lightgame.bean.result

/** One draw: the id of the wheel cell won. */
data class ResultLuckWheel(val code: Int, val message: String, val data: Data) {
    data class Data(val id: Int)
}
