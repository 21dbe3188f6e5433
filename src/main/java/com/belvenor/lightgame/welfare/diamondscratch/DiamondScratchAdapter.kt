/*
 * Fills each diamond card row with its reward text and diamond mark, then hands the row's scratch
 * layer to bindScratchCell with the adapter's resetting flag. setEraseEnabled drives that flag. A
 * finished erase reaches eraseStatusListener as the row's position.
 */
package com.belvenor.lightgame.welfare.diamondscratch

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultDiamondScratch
import com.belvenor.lightgame.welfare.bindScratchCell
import com.belvenor.lightgame.welfare.rewardText

/** Rows of the diamond card, each under its own scratch layer. */
class DiamondScratchAdapter(data: List<ResultDiamondScratch.Data.Item>) :
    BaseQuickAdapter<ResultDiamondScratch.Data.Item, BaseViewHolder>(R.layout.diamond_scratch_item, data) {

    interface OnEraseStatusListener {
        fun onEraseCompleted(position: Int)
    }

    var eraseStatusListener: OnEraseStatusListener? = null
    /**
     * Every convert reads this flag, so it applies to each row bound while it is true.
     */
    private var resetting = false

    /** true: the next binding covers every row again (a new card); false afterwards. */
    fun setEraseEnabled(resetting: Boolean) {
        this.resetting = resetting
        // Only true rebinds all rows; false only stores the flag for later bindings.
        if (resetting) notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ResultDiamondScratch.Data.Item) {
        // The diamond shows for any non-zero hit_result, for example 1, and hides for 0.
        helper.setText(R.id.tv_diamond_scratch_item_reward, rewardText(item.reward_info.reward_type, item.reward_info.reward_amount))
            .setVisible(R.id.iv_diamond_scratch_item_diamond, item.hit_result != 0)
        // The callback's value is passed on as the position; with no listener set, the event is
        // dropped.
        bindScratchCell(helper, R.id.sv_diamond_scratch_item, resetting) { eraseStatusListener?.onEraseCompleted(it) }
    }
}
