package com.belvenor.lightgame.bean.result

/** One book with its chapters and the bulk-purchase fee rules. */
data class ResultBookInfo(val code: Int, val message: String, val data: Data) {
    data class Data(
        val id: Int,
        val title: String,
        val author: String,
        val book_category: String,
        val book_status: String,
        val book_star: Float,
        val introduce: String,
        val cover_image_url: String,
        val chapter_list: MutableList<Chapter>,
        val fee_rule_list: List<FeeRule>,
        val user_rmb_amount: Int,
        val user_coin_amount: Int,
        val chapter_coin_amount: Int,
        val chapter_rmb_amount: Int,
        val out_range_discount: Int
    ) {
        /** chapter_type 2 = paid chapter. */
        data class Chapter(val id: Int, val title: String, val chapter_type: Int, var purchased: Boolean)

        /** One bulk tier: up to chapter_count chapters for these prices; *_percent is the discount text. */
        data class FeeRule(val id: Int, val book_id: Int, val chapter_count: Int, val coin_amount: Int, val coin_amount_percent: String, val rmb_amount: Int, val rmb_amount_percent: String)
    }
}
