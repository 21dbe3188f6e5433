/*
 * Withdrawal result: the request id, its review and send states, and any send error message.
 */
package com.belvenor.lightgame.bean.result

data class ResultWithdraw(val code: Int, val message: String, val data: Data) {
    data class Data(val id: Int, val review_status: Int, val send_status: Int, val send_error_message: String)
}
