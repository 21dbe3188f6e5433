package com.belvenor.lightgame.bean.result

/** The card images of one place: beast (closed / miss) and beauty (hit), same length. */
data class ResultLotteryImage(val code: Int, val message: String, val data: Data) {
    data class Data(val beast_images: List<String>, val beauty_images: List<String>)
}
