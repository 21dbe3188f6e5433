package com.belvenor.lightgame.bean.result

/** One page of search results; the paging cursor is info.id. */
data class ResultSearchResult(val code: Int, val message: String, val data: List<Data>) {
    data class Data(val info: Info, val activity: Activity?) {
        data class Info(val id: Int, val icon_url: String, val name: String)

        data class Activity(val id: Int, val name: String, val description: String, val total_coin: Int, val fetched_coin: Int)
    }
}
