package com.belvenor.lightgame.bean.result

/** Book list: {code, message, data: [book]}. */
data class ResultBookList(val code: Int, val message: String, val data: MutableList<Data>) {
    data class Data(val book_id: Int, val title: String, val author: String, val introduce: String, val cover_image_url: String)
}
