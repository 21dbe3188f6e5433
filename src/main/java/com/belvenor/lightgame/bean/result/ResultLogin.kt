/*
 * Holds a login answer: an access token and a refresh token, both defaulting to empty strings.
 */
package com.belvenor.lightgame.bean.result

data class ResultLogin(val code: Int = 0, val message: String = "", val data: Data = Data()) {
    data class Data(val token: String = "", val refresh_token: String = "")
}
