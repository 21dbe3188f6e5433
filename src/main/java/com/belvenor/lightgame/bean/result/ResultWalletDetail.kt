/*
 * Wallet log response: each entry records one balance change as from_amount, to_amount and
 * change_amount, with type text, note and time.
 */
package com.belvenor.lightgame.bean.result

data class ResultWalletDetail(val code: Int, val message: String, val data: List<Data>) {
    data class Data(
        val id: Int, val from_amount: Int, val to_amount: Int, val change_amount: Int,
        val change_type_text: String, val note_str: String, val updated_at: String
    )
}
