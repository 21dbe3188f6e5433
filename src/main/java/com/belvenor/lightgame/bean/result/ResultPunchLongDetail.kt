package com.belvenor.lightgame.bean.result

/** Long-term punch detail: one activity (the server spells the field "activitiy"). */
data class ResultPunchLongDetail(val code: Int, val message: String, val data: Data) {
    data class Data(
        val coin_amount: Int,
        val title: String,
        val description: String,
        val banner_url: String,
        val activitiy: ResultPunchShortDetail.Data.Activity,
        val top_list: List<ResultPunchShortDetail.Data.Top>
    )
}
