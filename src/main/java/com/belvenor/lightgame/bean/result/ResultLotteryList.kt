/*
 * Holds the lottery places together with the user's experience, free and logged counts, and their
 * limits.
 */
package com.belvenor.lightgame.bean.result

/** Lottery ("guess picture") places and the user's counters. */
data class ResultLotteryList(val code: Int, val message: String, val data: Data) {
    /**
     * log_count is given next to log_count_limit, and video_add_hit_limit caps something separate
     * from free_count.
     */
    data class Data(
        val exp_amount: Int,
        val log_count_limit: Int,
        val log_count: Int,
        val free_count: Int,
        val video_add_hit_limit: Int,
        val place_list: List<Place>
    ) {
        /**
         * require_level gives the name and min_exp of the level a place asks for, for comparison
         * with the user's exp_amount.
         */
        data class Place(val id: Int, val name: String, val base_coin: Int, val require_level: RequireLevel) {
            data class RequireLevel(val name: String, val min_exp: Int)
        }
    }
}
