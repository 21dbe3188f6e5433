/*
 * Shows a grid of card image urls. Only positions marked as opened load their url; every other
 * position shows the card back drawable.
 */
package com.belvenor.lightgame.home.lottery.detail

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.utils.GlideUtils

/** 猜图卡片: a card shows its image once opened, the card back before. */
class LotteryDetailAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.lottery_detail_item, data) {

    /**
     * Holds positions, not urls, so the opened state follows list order.
     */
    private val openedPositions = ArrayList<Int>()

    /**
     * Replaces the whole set and rebinds every row, so callers pass all opened positions each
     * time, not only the newly opened one.
     */
    fun setOpenedPositions(positions: List<Int>) {
        openedPositions.clear()
        openedPositions.addAll(positions)
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val iv = helper.getView<ImageView>(R.id.iv_lottery_detail_card)
        if (openedPositions.contains(helper.adapterPosition)) {
            GlideUtils.showWithPlaceholderAndError(mContext, item, R.drawable.ic_lottery_card_back, iv)
        } else {
            iv.setImageResource(R.drawable.ic_lottery_card_back)
        }
    }
}
