/*
 * Share-page response: the invite reward settings, invite totals, the list of invited users, the
 * download link and the user's invite code, all nested under data.
 */
package com.belvenor.lightgame.bean.result

import java.io.Serializable

data class ResultShareInfo(val code: Int, val message: String, val data: Data) {
    data class Data(
        val reward_config: RewardConfig, val invite_rmb: Int, val invite_coin: Int, val invite_count: Int,
        val invite_logs: List<InviteLog>, val app_download_url: String, val invite_code: String
    ) {
        data class RewardConfig(
            val novice_task_reward: Int, val reward_v1_count: Int, val reward_v1_amount: Int,
            val reward_v2_count: Int, val reward_v2_amount: Int, val rmb_return_percent: String
        )
        /**
         * InviteLog is the only nested type here marked Serializable; Data and RewardConfig are
         * not.
         */
        data class InviteLog(val user_id: Int, val nickname: String, val avatar_url: String, val created_at: String, val reward_amount: Int, val status: Int) : Serializable
    }
}
