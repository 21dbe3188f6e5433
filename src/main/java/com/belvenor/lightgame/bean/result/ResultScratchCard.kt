package com.belvenor.lightgame.bean.result

import com.chad.library.adapter.base.entity.MultiItemEntity

/** One scratch card of the list; item type 1 is an ad row put in by the list. */
data class ResultScratchCard(
    val title: String,
    val id: Int,
    val status: Int,
    val award_money: String,
    val item_type: Int
) : MultiItemEntity {
    override fun getItemType(): Int = item_type
}
