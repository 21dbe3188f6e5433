/*
 * Lists the punch activities of one main type, each with totals and a banner.
 */
package com.belvenor.lightgame.bean.result

/** Punch activities of one main type. */
data class ResultPunchList(val code: Int, val message: String, val data: List<Data>) {
    /**
     * main_activity_type and sub_activity_type together identify an activity; the other punch
     * classes carry the same pair.
     */
    data class Data(
        val title: String,
        val description: String,
        val coin_total: Int,
        val user_total: Int,
        val main_activity_type: Int,
        val sub_activity_type: Int,
        val banner_url: String
    )
}
