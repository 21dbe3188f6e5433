package com.belvenor.lightgame.bean.result

/** Short-term punch detail: three durations (activities) and the ranking. */
data class ResultPunchShortDetail(val code: Int, val message: String, val data: Data) {
    data class Data(
        val coin_amount: Int,
        val title: String,
        val description: String,
        val banner_url: String,
        val activities: List<Activity>,
        val top_list: List<Top>
    ) {
        /** status: 0 not joined, 1 joined, 2 success, 3 failed. Times "yyyy-MM-dd HH:mm:ss". */
        data class Activity(
            val main_activity_type: Int,
            val sub_activity_type: Int,
            val total_days: Int,
            val status: Int,
            val next_start_time: String,
            val next_end_time: String,
            val total_coin: Int,
            val total_users: Int,
            val last_loop_complete_rate: String,
            val last_loop_avg_coin: Int,
            val joined: Boolean,
            val current_keep_rate: String,
            val margin_coin: Int
        )

        data class Top(val user: User, val current_days: Int) {
            data class User(val nickname: String, val avatar_url: String)
        }
    }
}
