/*
 * Holds one red envelope and its fetch logs. ResultRedEnvelopeList and ResultReceiveRedEnvelope
 * reuse its Data as their item type.
 */
package com.belvenor.lightgame.bean.result

data class ResultRedEnvelopeDetail(val code: Int, val message: String, val data: Data) {
    /**
     * remain_pack_count is given next to pack_count. fetched and expired are separate flags, and
     * pay_rate is text.
     */
    data class Data(
        val id: Int, val is_self_pack: Boolean, val fetched: Boolean, val expired: Boolean, val remain_pack_count: Int,
        val user_avatar: String, val user_nickname: String, val trap_count: Int, val coin_amount: Int, val pack_count: Int,
        val require_coin_amount: Int, val pay_rate: String, val fetch_logs: List<FetchLog>
    ) {
        /**
         * hit_trap marks a fetch that hit a thunder. rand_coin_amount is the coins that fetch got.
         */
        data class FetchLog(val user_avatar: String, val user_nickname: String, val fetched_at: String, val rand_coin_amount: Int, val hit_trap: Boolean)
    }
}
