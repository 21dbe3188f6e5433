package com.belvenor.lightgame.bean.result

/** Luck wheel state: prizes on the wheel, sign-in pieces, exchange items and draw counters. */
data class ResultLuckWheelInfo(val code: Int, val message: String, val data: Data) {
    data class Data(
        val top_item_info: TopItemInfo,
        val lottery_redeem_news: List<RedeemNews>,
        val box_item_list: List<BoxItem>,
        val left_try_count: Int,
        val sign_config_list: List<SignConfig>,
        val all_signed: Boolean,
        val today_signed: Boolean,
        val bottom_item_list: List<ItemInfo>,
        val user_lottery_count: Int,
        val lottery_limit_count: Int,
        val user_today_lottery_count: Int,
        val daily_lottery_limit_count: Int
    ) {
        /** The phone to collect: pieces held (item_count) of group_count. */
        data class TopItemInfo(val id: Int, val item_count: Int, val group_count: Int)

        data class RedeemNews(val mobile: String, val item_name: String)

        /** One wheel cell; item_type: 1 coin, 2 real, 3 rmb, 4 thanks, 5 virtual card. */
        data class BoxItem(val id: Int, val item_count: Int, val item_info: ItemInfo)

        data class SignConfig(val fetched: Boolean, val item_count: Int, val config_name: String)

        data class ItemInfo(
            val id: Int,
            val item_type: Int,
            val name: String,
            val full_name: String,
            val icon_url: String,
            val amount: Int,
            val item_count: Int,
            val group_count: Int
        )
    }
}
