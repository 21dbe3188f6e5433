/*
 * WeChat red-envelope status: yesterday's and today's rewards with their fetched flags, ad
 * progress as current_ad_count of required_ad_count, and balances.
 */
package com.belvenor.lightgame.bean.result

data class ResultWechatRedEnvelopeInfo(val code: Int, val message: String, val data: Data) {
    data class Data(
        val yesterday_reward_amount: Int, val yesterday_reward_fetched: Boolean, val today_reward_amount: Int,
        val today_reward_fetched: Boolean, val current_ad_count: Int, val required_ad_count: Int,
        val total_rmb_amount: Int, val rmb_amount: Int, val user_avatar_url: String
    )
}
