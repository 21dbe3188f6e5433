/*
 * Shows each lucky number with its prize text, which rewardText builds from the reward type and
 * amount, and covers the row through bindScratchCell with the shared resetting flag.
 * setResetting(true) covers every row again for a new card. A finished erase reaches the listener
 * as the position.
 */
package com.belvenor.lightgame.welfare.luckynumber

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultLuckyNumber
import com.belvenor.lightgame.welfare.bindScratchCell
import com.belvenor.lightgame.welfare.rewardText

/** The numbers of a lucky number card with their prizes, each under a scratch layer. */
class LuckyNumberAdapter(data: List<ResultLuckyNumber.Data.Item>) :
    BaseQuickAdapter<ResultLuckyNumber.Data.Item, BaseViewHolder>(R.layout.lucky_number_item, data) {

    interface OnEraseStatusListener {
        fun onEraseCompleted(position: Int)
    }

    private var listener: OnEraseStatusListener? = null
    private var resetting = false

    fun setEraseStatusListener(listener: OnEraseStatusListener) {
        this.listener = listener
    }

    fun setResetting(resetting: Boolean) {
        this.resetting = resetting
        // Only true triggers the rebind; false leaves drawn rows as they are and affects only
        // later bindings.
        if (resetting) notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: ResultLuckyNumber.Data.Item) {
        helper.setText(R.id.tv_lucky_number_item_number, item.number.toString())
            .setText(R.id.tv_lucky_number_item_reward, rewardText(item.reward_info.reward_type, item.reward_info.reward_amount))
        bindScratchCell(helper, R.id.sv_lucky_number_item, resetting) { listener?.onEraseCompleted(it) }
    }
}
