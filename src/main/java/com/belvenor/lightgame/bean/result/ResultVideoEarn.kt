package com.belvenor.lightgame.bean.result

/** Video-earn round: coin is what one timed round pays. */
data class ResultVideoEarn(val code: Int, val message: String, val data: Data) {
    data class Data(val coin: Int)
}
