package com.belvenor.lightgame.bean.result

/** Hot games for the search page; current_activity is absent when the game runs no activity. */
data class ResultSearchHotGame(val code: Int, val message: String, val data: List<Data>) {
    data class Data(val id: Int, val name: String, val icon_url: String, val current_activity: Activity?) {
        data class Activity(val id: Int, val name: String)
    }
}
