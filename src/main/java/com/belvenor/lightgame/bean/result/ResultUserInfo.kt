/*
 * User-profile response in which every field has a default, so ResultUserInfo() builds an empty
 * profile with no arguments. AppState.saveUserInfo copies most of data into shared state and reads
 * today_play_info and user_wechat through their nested types.
 */
package com.belvenor.lightgame.bean.result

/** The user's profile (AppState.saveUserInfo). */
data class ResultUserInfo(val code: Int = 0, val message: String = "", val data: Data = Data()) {
    /**
     * sex defaults to 1, not 0, which matches what AppState.clear restores. AppState.saveUserInfo
     * does not copy has_identity_info or last_rmb_withdraw.
     */
    data class Data(
        val id: Int = 0, val from_user_id: Int = 0, val invite_code: String = "", val invite_coin: Int = 0,
        val avatar_url: String = "", val nickname: String = "", val sex: Int = 1, val coin_amount: Int = 0,
        val rmb_amount: Int = 0, val total_coin_amount: Int = 0, val today_coin_amount: Int = 0,
        val user_mobile: String = "", val today_play_info: TodayPlayInfo = TodayPlayInfo(), val login_total_days: Int = 0,
        val service_qq: String = "", val signed: Boolean = false, val channel_identifier: String = "",
        val has_withdraw_log: Boolean = false, val has_identity_info: Boolean = false,
        val user_wechat: UserWechat? = null, val last_rmb_withdraw: LastWithdraw = LastWithdraw()
    ) {
        data class TodayPlayInfo(val today_play_count: Int = 0, val today_play_limit: Int = 0)
        /**
         * user_wechat is nullable; AppState.saveUserInfo turns a null into an empty wechatName.
         */
        data class UserWechat(val nickname: String = "")
        data class LastWithdraw(val review_status: Int = 0)
    }
}
