/*
 * Withdrawal settings response: balances, the user's binding and login state, and the list of
 * withdrawal options.
 */
package com.belvenor.lightgame.bean.result

data class ResultWithdrawConfig(val code: Int, val message: String, val data: Data) {
    /**
     * mobile_bind and identity_bind are var, unlike the other fields, so they can be changed in
     * place on this object.
     */
    data class Data(
        val coin_amount: Int, val rmb_amount: Int, val fetched_all_novice_task: Boolean, val login_days: Int,
        var mobile_bind: Boolean, var identity_bind: Boolean, val wechat_bind: Boolean, val wechat_name: String,
        val user_wechat_nickname: String, val config_list: List<Config>
    ) {
        /**
         * Each Config is one option; level_not_reached sits beside min_level, and that level's
         * name comes from min_level_info.
         */
        data class Config(
            val id: Int, val amount: Int, val withdrawal_type: Int, val exchange_type: Int, val level_not_reached: Boolean,
            val limit_day: Int, val min_level: Int, val min_level_info: MinLevelInfo
        ) {
            data class MinLevelInfo(val name: String)
        }
    }
}
