/*
 * Holds the home screen status. Every property defaults to zero, false, empty or an empty list, so
 * ResultIndexStatusInfo() is a complete empty value. Carousel is the one Serializable piece and is
 * reused by the scratch list.
 */
package com.belvenor.lightgame.bean.result

import java.io.Serializable

/** Home status: rewards, play counts, review flag (channel_status 1), ad settings, balances, broadcasts. */
data class ResultIndexStatusInfo(val code: Int = 0, val message: String = "", val data: Data = Data()) {
    /**
     * index_page_ad_type is the one field whose default is not zero or empty: it is 1.
     * today_play_count is reported beside today_play_limit. server_ad_firm_ids and sdk_coin_types
     * are lists of ids.
     */
    data class Data(
        val video_coin: Int = 0, val bind_mobile_coin: Int = 0, val today_play_limit: Int = 0, val today_play_count: Int = 0,
        val common_share_reward_amount: Int = 0, val withdraw_share_reward_amount: Int = 0, val recent_play_pos: Int = 0,
        val has_fight_team: Boolean = false, val server_ad_firm_ids: List<Int> = emptyList(), val channel_status: Int = 0,
        val sdk_coin_types: List<Int> = emptyList(), val interactive_ad_url: String = "", val index_page_ad_type: Int = 1,
        val user_coin_amount: Int = 0, val user_rmb_amount: Int = 0, val user_today_coin_amount: Int = 0,
        val user_today_rmb_amount: Int = 0, val broadcast_list: List<Broadcast> = emptyList()
    ) {
        /**
         * Holds one broadcast line: a mobile string and an amount.
         */
        data class Broadcast(val mobile: String = "", val amount: Int = 0)

        /** A scratch banner handed between screens. */
        class Carousel(private val target_url: String = "") : Serializable {
            /**
             * target_url is private, so this getter is the only way to read it. Its name is the
             * JavaBean getter of a target_url field, so Java code reads it with the same call.
             */
            fun getTarget_url() = target_url
        }
    }
}
