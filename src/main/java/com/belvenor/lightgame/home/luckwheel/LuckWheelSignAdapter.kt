/*
 * Binds sign-in config items to the luck_wheel_sign_item layout, which holds two alternative
 * blocks. The constructor flag isTop decides which block is shown for every row. The fetched flag
 * of each item picks a gray background and gray text, or the normal background and dark-red text.
 * The config name and the formatted item count are filled into the visible block.
 */
package com.belvenor.lightgame.home.luckwheel

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultLuckWheelInfo
import com.belvenor.lightgame.utils.JsonUtils

/**
 * 幸运大转盘Adapter
 */
class LuckWheelSignAdapter(data: List<ResultLuckWheelInfo.Data.SignConfig>, private val isTop: Boolean) :
    BaseQuickAdapter<ResultLuckWheelInfo.Data.SignConfig, BaseViewHolder>(
        R.layout.luck_wheel_sign_item, data
    ) {

    /**
     * All binding is delegated to bindSignItem.
     */
    override fun convert(helper: BaseViewHolder, item: ResultLuckWheelInfo.Data.SignConfig) {
        bindSignItem(helper, item)
    }

    /**
     * 绑定签到Item中的数据
     */
    protected fun bindSignItem(helper: BaseViewHolder, item: ResultLuckWheelInfo.Data.SignConfig) {
        // With BaseViewHolder's setGone, true means visible, so the top layout shows block 1 and
        // hides block 2. Both calls run on every bind so recycled rows stay consistent.
        if (isTop) {
            helper.setGone(R.id.ll_luck_wheel_sign_item_1, true)
            helper.setGone(R.id.ll_luck_wheel_sign_item_2, false)
            // Fetched items get the gray background and color 6D6C6C. Background and color are set
            // in both branches so a recycled holder never keeps the previous item's style.
            if (item.fetched) {
                helper.setBackgroundRes(R.id.ll_luck_wheel_sign_item_1, R.drawable.ic_luck_wheel_sign_item_gray_bg1)
                    .setTextColor(R.id.tv_luck_wheel_sign_day_1, JsonUtils.getColor(R.color.common_color_6D6C6C))
            } else {
                helper.setBackgroundRes(R.id.ll_luck_wheel_sign_item_1, R.drawable.ic_luck_wheel_sign_item_bg1)
                    .setTextColor(R.id.tv_luck_wheel_sign_day_1, JsonUtils.getColor(R.color.common_color_890000))
            }
            // The day label takes config_name, and item_count is formatted through
            // phone_piece_format.
            helper.setText(R.id.tv_luck_wheel_sign_day_1, item.config_name)
                .setText(
                    R.id.tv_luck_wheel_sign_piece_1,
                    String.format(JsonUtils.getString(R.string.phone_piece_format), item.item_count)
                )
        } else {
            // For the non-top layout, block 2 is shown and block 1 is hidden.
            helper.setGone(R.id.ll_luck_wheel_sign_item_1, false)
            helper.setGone(R.id.ll_luck_wheel_sign_item_2, true)
            // Applies the same fetched rule as above, using the bg2 drawables.
            if (item.fetched) {
                helper.setBackgroundRes(R.id.ll_luck_wheel_sign_item_2, R.drawable.ic_luck_wheel_sign_item_gray_bg2)
                    .setTextColor(R.id.tv_luck_wheel_sign_day_2, JsonUtils.getColor(R.color.common_color_6D6C6C))
            } else {
                helper.setBackgroundRes(R.id.ll_luck_wheel_sign_item_2, R.drawable.ic_luck_wheel_sign_item_bg2)
                    .setTextColor(R.id.tv_luck_wheel_sign_day_2, JsonUtils.getColor(R.color.common_color_890000))
            }
            // Fills the same text as block 1, into block 2's views.
            helper.setText(R.id.tv_luck_wheel_sign_day_2, item.config_name)
                .setText(
                    R.id.tv_luck_wheel_sign_piece_2,
                    String.format(JsonUtils.getString(R.string.phone_piece_format), item.item_count)
                )
        }
    }
}
