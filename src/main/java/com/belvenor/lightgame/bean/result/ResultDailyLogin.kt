/*
 * Holds the daily-login answer. With the defaults, it means zero login days and not a first login.
 */
package com.belvenor.lightgame.bean.result

data class ResultDailyLogin(val code: Int = 0, val message: String = "", val data: Data = Data()) {
    data class Data(val login_total_days: Int = 0, val is_first_login: Boolean = false)
}
