package com.belvenor.lightgame.bean.result

/** The user's records for one item (pieces got, exchanges). */
data class ResultItemsDetail(val code: Int, val message: String, val data: List<Data>) {
    data class Data(val title: String, val item_count: Int, val created_at: String)
}
