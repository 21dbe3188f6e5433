package com.belvenor.lightgame.welfare

import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.config.Privacy
import com.belvenor.lightgame.view.ScratchView

/**
 * Binds the scratch layer of one grid cell: covered again while the card is being reset, cleared
 * once Privacy.SCRATCH_PERCENT of it is rubbed off, and then reported with the cell's position.
 */
internal fun bindScratchCell(helper: BaseViewHolder, scratchViewId: Int, resetting: Boolean, onErased: (Int) -> Unit) {
    val scratchView = helper.getView<ScratchView>(scratchViewId)
    if (resetting) scratchView.reset()
    scratchView.setEraseStatusListener(object : ScratchView.EraseStatusListener {
        override fun onProgress(percent: Int) {
            if (percent >= Privacy.SCRATCH_PERCENT) scratchView.clear()
        }

        override fun onCompleted(view: View?) {
            onErased(helper.adapterPosition)
        }
    })
}

/** A reward as the grids show it: reward_type 1 is cash in fen, 2 is coins. */
internal fun rewardText(rewardType: Int, amount: Int): String =
    if (rewardType == 1) "¥" + com.belvenor.lightgame.utils.JsonUtils.formatCash(amount) else amount.toString()
