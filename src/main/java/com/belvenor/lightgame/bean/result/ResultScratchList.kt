package com.belvenor.lightgame.bean.result

/** Scratch cards of the current loop and the user's chances. */
data class ResultScratchList(val code: Int, val message: String, val data: Data) {
    data class Data(
        val award_video_coin: Int,
        val available_count: Int,
        val banner_config: ResultIndexStatusInfo.Data.Carousel,
        val user_coin: Int,
        val card_list: List<ResultScratchCard>,
        val loop_info: LoopInfo
    ) {
        /** Dates as "yyyy-MM-dd HH:mm:ss". */
        data class LoopInfo(val loop_end_time: String, val time_now: String)
    }
}
