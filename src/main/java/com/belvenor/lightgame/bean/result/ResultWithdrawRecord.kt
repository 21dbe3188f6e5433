/*
 * Withdrawal history response: one entry per request, with title, coin amount, creation time and
 * status.
 */
package com.belvenor.lightgame.bean.result

data class ResultWithdrawRecord(val code: Int, val message: String, val data: List<Data>) {
    data class Data(val id: Int, val title: String, val coin_amount: Int, val created_at: String, val status: Int)
}
