/*
 * Shows one coin image per item string. While the flag is on, the first row gets the big coin
 * drawable.
 */
package com.belvenor.lightgame.home.scratch.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R

/** 刮奖区的金币格: the first cell shows the big coin when the card pays it. */
class ScratchDetailAdapter(data: List<String>) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.scratch_detail_item, data) {

    private var bigCoinVisible = false

    /**
     * Rebinds every row, so the first cell's image switches as soon as the flag changes.
     */
    fun setBigCoinVisible(visible: Boolean) {
        bigCoinVisible = visible
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: String) {
        val big = bigCoinVisible && helper.adapterPosition == 0
        helper.setImageResource(R.id.iv_scratch_detail_coin, if (big) R.drawable.ic_scratch_big_coin else R.drawable.ic_scratch_coin)
    }
}
