/*
 * Lists chapter-bundle fee rules with at most one row highlighted as chosen. selectRule stores the
 * chosen position and redraws all rows. bindRule styles each row by comparing that position with
 * the row's position and fills its label from the rule's chapter count and price percent.
 */
package com.belvenor.lightgame.view.popup

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultBookInfo
import com.belvenor.lightgame.utils.JsonUtils

/**
 * 多章购买adapter
 */
class BuyMultipleChaptersAdapter(data: List<ResultBookInfo.Data.FeeRule>) :
        BaseQuickAdapter<ResultBookInfo.Data.FeeRule, BaseViewHolder>(R.layout.buy_multiple_chapters_item,data) {

    /**
     * -1 matches no row, so nothing is highlighted until selectRule is called.
     */
    private var selectIndex = -1 //当前选择的序号

    override fun convert(helper: BaseViewHolder, item: ResultBookInfo.Data.FeeRule) {
        bindRule(helper, item)
    }

    /**
     * 绑定购买的章节规则
     */
    protected fun bindRule(helper: BaseViewHolder, item: ResultBookInfo.Data.FeeRule) {
        // Both branches set both styles, so a recycled row never keeps a stale highlight.
        if (selectIndex == helper.adapterPosition) {
            helper.setBackgroundRes(R.id.tv_buy_chapter_rule, R.drawable.shape_accent_radius_6dp)
                    .setTextColor(R.id.tv_buy_chapter_rule, JsonUtils.getColor(R.color.common_color_White))
        } else {
            helper.setBackgroundRes(R.id.tv_buy_chapter_rule, R.drawable.shape_white_radius_6dp)
                    .setTextColor(R.id.tv_buy_chapter_rule, JsonUtils.getColor(R.color.common_color_Black))
        }
        // Only the last row uses the remaining-chapters format. With three rules, positions 0 and
        // 1 use chapter_format and position 2 uses remaining_chapter_format.
        helper.setText(R.id.tv_buy_chapter_rule, if (helper.adapterPosition == data.size - 1) {
            String.format(JsonUtils.getString(R.string.remaining_chapter_format), item.chapter_count.toString(), item.rmb_amount_percent)
        } else {
            String.format(JsonUtils.getString(R.string.chapter_format), item.chapter_count.toString(), item.rmb_amount_percent)
        })
    }

    fun selectRule(index: Int) {
        selectIndex = index
        // A full refresh restyles both the previously chosen row and the newly chosen row.
        this@BuyMultipleChaptersAdapter.notifyDataSetChanged()
    }
}
