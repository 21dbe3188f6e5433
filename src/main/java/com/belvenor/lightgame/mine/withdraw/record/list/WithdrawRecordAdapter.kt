/*
 * Binds withdrawal records into list rows and draws the rows as one rounded card. The first row
 * has rounded top corners, the last has rounded bottom corners and no divider, and a lone row is
 * rounded on all sides. The coin amount is shown or hidden by the withType given at construction,
 * and the status text is coloured by the status codes defined in WithdrawRecordFragment.
 */
package com.belvenor.lightgame.mine.withdraw.record.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultWithdrawRecord
import com.belvenor.lightgame.mine.withdraw.record.WithdrawRecordFragment
import com.belvenor.lightgame.utils.JsonUtils

class WithdrawRecordAdapter(data: List<ResultWithdrawRecord.Data>, private val withType: Int) : BaseQuickAdapter<ResultWithdrawRecord.Data, BaseViewHolder>(R.layout.withdraw_record_item, data) {

    override fun convert(helper: BaseViewHolder, item: ResultWithdrawRecord.Data) {
        // 设置item 背景
        val index = helper.adapterPosition
        // Rows are recycled, so the divider is shown again here before the position checks decide
        // whether to hide it.
        helper.setGone(R.id.v_withdraw_record_line, true)
        // For three rows, row 0 gets the top shape, row 1 plain white, and row 2 the bottom shape
        // without a divider.
        if (index == 0)
            helper.itemView.setBackgroundResource(R.drawable.shape_white_top_radius_14dp)
        else if (index == data.size - 1) {
            helper.itemView.setBackgroundResource(R.drawable.shape_white_bottom_radius_14dp)
            // 隐藏分隔符
            helper.setGone(R.id.v_withdraw_record_line, false)
        } else {
            helper.itemView.setBackgroundColor(JsonUtils.getColor(R.color.common_color_White))
        }

        // 只有一条数据
        if (data.size == 1) {
            helper.itemView.setBackgroundResource(R.drawable.shape_white_radius_14dp)
            // 隐藏分隔符
            helper.setGone(R.id.v_withdraw_record_line, false)
        }

        // setVisible hides with INVISIBLE, so the coin view keeps its space when withType is not
        // 0; its text is still set below.
        if (withType == 0) {
            // 显示金币
            helper.setVisible(R.id.tv_withdraw_record_coin, true)
        } else {
            helper.setVisible(R.id.tv_withdraw_record_coin, false)
        }

        // 设置提现记录内容
        helper.setText(R.id.tv_withdraw_record_yuan, item.title)
                .setText(R.id.tv_withdraw_record_coin, String.format(JsonUtils.getString(R.string.subtract_coin_format), item.coin_amount.toString()))
                .setText(R.id.tv_withdraw_record_date, item.created_at)

        // 设置状态
        when (item.status) {
            WithdrawRecordFragment.RECORD_STATUS_UNDER_REVIEW -> {
                helper.setText(R.id.tv_withdraw_record_status, R.string.under_review)
                        .setTextColor(R.id.tv_withdraw_record_status, JsonUtils.getColor(R.color.common_color_FF8100))
            }
            WithdrawRecordFragment.RECORD_STATUS_ISSUED -> {
                helper.setText(R.id.tv_withdraw_record_status, R.string.already_accounted)
                        .setTextColor(R.id.tv_withdraw_record_status, JsonUtils.getColor(R.color.common_color_12B800))
            }
            WithdrawRecordFragment.RECORD_STATUS_REVIEW_FAILED -> {
                helper.setText(R.id.tv_withdraw_record_status, R.string.not_pass)
                        .setTextColor(R.id.tv_withdraw_record_status, JsonUtils.getColor(R.color.common_color_FF0000))
            }
            WithdrawRecordFragment.RECORD_STATUS_RETURNED -> {
                helper.setText(R.id.tv_withdraw_record_status, R.string.returned)
                        .setTextColor(R.id.tv_withdraw_record_status, JsonUtils.getColor(R.color.common_color_FF0000))
            }
        }
    }

}
