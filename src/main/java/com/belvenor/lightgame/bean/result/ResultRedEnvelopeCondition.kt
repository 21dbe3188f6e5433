/*
 * Holds the limits for sending a red envelope and the user's coin balance.
 */
package com.belvenor.lightgame.bean.result

data class ResultRedEnvelopeCondition(val code: Int, val message: String, val data: Data) {
    /**
     * Amount and count each come as a min/max pair. max_thunders bounds the thunders list in
     * RequestSendRedEnvelope.
     */
    data class Data(val user_coin: Int, val min_amount: Int, val max_amount: Int, val min_count: Int, val max_count: Int, val max_thunders: Int)
}
