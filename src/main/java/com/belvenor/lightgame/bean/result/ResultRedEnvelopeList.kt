/*
 * Holds the red envelope board: the user's coins, refresh interval, daily limits and the
 * envelopes.
 */
package com.belvenor.lightgame.bean.result

data class ResultRedEnvelopeList(val code: Int, val message: String, val data: Data) {
    /**
     * Each entry in list is a full ResultRedEnvelopeDetail.Data, so a list item holds everything
     * the detail shows.
     */
    data class Data(
        val user_coin: Int, val refresh_duration: Int, val send_count_limit: Int, val fetch_count_limit: Int,
        val list: List<ResultRedEnvelopeDetail.Data>
    )
}
