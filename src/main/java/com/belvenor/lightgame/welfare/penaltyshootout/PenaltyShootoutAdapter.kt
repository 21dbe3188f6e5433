package com.belvenor.lightgame.welfare.penaltyshootout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultPenaltyShootout
import com.belvenor.lightgame.welfare.bindScratchCell

/**
 * One row of the shootout: the guessed goals (isGuess) or the scored goals of each item, each
 * under a scratch layer.
 */
class PenaltyShootoutAdapter(data: List<ResultPenaltyShootout.Data.Item>, private val isGuess: Boolean) :
    BaseQuickAdapter<ResultPenaltyShootout.Data.Item, BaseViewHolder>(R.layout.penalty_shootout_item, data) {

    interface OnEraseStatusListener {
        fun onEraseCompleted(position: Int)
    }

    private var listener: OnEraseStatusListener? = null
    private var animating = false

    fun setEraseStatusListener(listener: OnEraseStatusListener) {
        this.listener = listener
    }

    /** true while a new card comes in: every cell is covered again. */
    fun setAnimating(animating: Boolean) {
        this.animating = animating
        if (animating) notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ResultPenaltyShootout.Data.Item) {
        helper.setText(R.id.tv_penalty_shootout_item_num, item.icon_list[if (isGuess) 0 else 1].toInt().toString())
        bindScratchCell(helper, R.id.sv_penalty_shootout_item, animating) { listener?.onEraseCompleted(it) }
    }
}
