package com.belvenor.lightgame.bean.result

/** One chapter's text. Codes 50010 (must buy), 50011, 50012 come with no data. */
data class ResultBookChapter(val code: Int, val message: String, val data: Data) {
    data class Data(val id: Long, val title: String, val content: String)
}
