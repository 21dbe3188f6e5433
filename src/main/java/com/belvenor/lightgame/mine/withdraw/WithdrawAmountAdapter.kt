/*
 * Shows withdrawal amount options as a list of cards with one selected card, in one of two modes
 * given by type. For each card, convert hides the level badge and condition label, decides whether
 * to show them, paints the selected or unselected colors, and fills in the amount and condition
 * texts. setSelectIndex changes the highlighted card and redraws all rows.
 */
package com.belvenor.lightgame.mine.withdraw

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultWithdrawConfig
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils

class WithdrawAmountAdapter(data: List<ResultWithdrawConfig.Data.Config>,private val type: Int): BaseQuickAdapter<ResultWithdrawConfig.Data.Config,BaseViewHolder>(R.layout.withdraw_amount_item,data) {

    private var selectIndex = 0

    override fun convert(helper: BaseViewHolder, item: ResultWithdrawConfig.Data.Config){
        // Both labels start hidden so a recycled row doesn't keep them from an earlier item. Later
        // steps turn them back on.
        helper.setGone(R.id.tv_withdraw_level,false)
            .setGone(R.id.tv_withdraw_amount_condition,false)
        // The coin amount for this option is amount times 100. For example, an amount of 3 gives
        // 30000 / 100 = 300, which is then checked against AppState.coinAmount.
        val coin = item.amount * 10000 / 100
        // The level badge and condition label show only in mode 0, for options with a nonzero
        // min_level, when the coin balance covers the option and withdrawal_type isn't 3.
        if (type === 0 && item.min_level != 0 && AppState.coinAmount >= coin && item.withdrawal_type != 3){
            helper.setGone(R.id.tv_withdraw_level,true)
                .setText(R.id.tv_withdraw_level,item.min_level_info.name)
                .setGone(R.id.tv_withdraw_amount_condition,true)
        }
        if (selectIndex == helper.adapterPosition){
            helper.itemView.setBackgroundResource(R.drawable.shape_orange_radius_12dp)
            helper.setTextColor(R.id.tv_withdraw_amount_yuan,JsonUtils.commonUtilsHelper.getColor(R.color.common_color_White))
                .setTextColor(R.id.tv_withdraw_amount_condition,JsonUtils.commonUtilsHelper.getColor(R.color.common_color_White))
                .setBackgroundRes(R.id.tv_withdraw_level,R.drawable.ic_withdraw_level_bg_gold)
                .setTextColor(R.id.tv_withdraw_level,JsonUtils.commonUtilsHelper.getColor(R.color.common_color_333))
        } else{
            helper.itemView.setBackgroundResource(R.drawable.shape_gray_radius_12dp)
            helper.setTextColor(R.id.tv_withdraw_amount_yuan,JsonUtils.commonUtilsHelper.getColor(R.color.common_color_666))
                .setTextColor(R.id.tv_withdraw_amount_condition,JsonUtils.commonUtilsHelper.getColor(R.color.common_color_999))
                .setBackgroundRes(R.id.tv_withdraw_level,R.drawable.ic_withdraw_level_bg_gray)
                .setTextColor(R.id.tv_withdraw_level,JsonUtils.commonUtilsHelper.getColor(R.color.common_color_666))
        }
        // Only withdrawal_type 1 forces the condition label visible here. For other types the text
        // is set, but the label stays hidden unless the badge check above showed it.
        var condition = when(item.withdrawal_type){
            1 -> {
                helper.setGone(R.id.tv_withdraw_amount_condition,true)
                JsonUtils.commonUtilsHelper.getString(R.string.exclusive_for_newcomers)
            }
            2 -> {JsonUtils.commonUtilsHelper.getString(R.string.sign_days)}
            else -> {
                JsonUtils.commonUtilsHelper.getString(R.string.no_threshold_withdraw)
            }
        }
        val theYuan = String.format(
            JsonUtils.commonUtilsHelper.getString(R.string.yuan_format),
            JsonUtils.commonUtilsHelper.formatCash(item.amount)
        )
        helper.setText(R.id.tv_withdraw_amount_yuan,theYuan)
            .setText(R.id.tv_withdraw_amount_condition,condition)
        // In mode 1, an exchange_type of 1 replaces the condition text with the newcomer label and
        // shows it, whatever withdrawal_type chose.
        if (type === 1 && item.exchange_type === 1){
            helper.setGone(R.id.tv_withdraw_amount_condition,true)
                .setText(
                    R.id.tv_withdraw_amount_condition,
                    JsonUtils.commonUtilsHelper.getString(R.string.exclusive_for_newcomers))
        }
    }

    fun setSelectIndex(index: Int){
        selectIndex = index
        notifyDataSetChanged()
    }
}
