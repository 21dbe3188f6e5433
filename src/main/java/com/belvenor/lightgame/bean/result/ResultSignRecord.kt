package com.belvenor.lightgame.bean.result

/** Sign-in record: streak, today's state, the 7-day rewards and the month's dates. */
data class ResultSignRecord(val code: Int, val message: String, val data: Data) {
    data class Data(
        val keep_days: Int,
        val sign_more_video_coin: Int,
        val sign_coin: Int,
        val coin_amount: Int,
        val signed: Boolean,
        val fetched_all_sign_config: Boolean,
        val sign_config_rewards: List<SignConfigReward>,
        val date_list: List<Date>
    ) {
        data class SignConfigReward(val fetched: Boolean, val sign_days: Int, val reward_amount: Int)

        /** date "yyyy-MM-dd"; signed = signed in that day. */
        data class Date(val date: String, val signed: Boolean)
    }
}
