/*
 * Binds each fruit icon entry to a fruit_platter_contrast_item row in a BaseQuickAdapter list. The
 * adapter calls convert once for each row it binds, and convert hands off to renderFruitIcon. That
 * method loads the same image URL into three image slots through GlideUtils, then picks a reward
 * badge and amount text from reward_type.
 */
package com.belvenor.lightgame.welfare.fruitplatter

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultFruitPlatter
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils

/**
 * The list passed in becomes the adapter's data, and every row is inflated from the contrast item
 * layout.
 */
class FruitPlatterContrastAdapter(data: List<ResultFruitPlatter.Data.FruitIcon>)
    : BaseQuickAdapter<ResultFruitPlatter.Data.FruitIcon, BaseViewHolder>(R.layout.fruit_platter_contrast_item, data) {

    override fun convert(helper: BaseViewHolder, item: ResultFruitPlatter.Data.FruitIcon) {
        // 设置水果图标
        renderFruitIcon(helper, item)
    }

    /**
     * Reward type 1 shows the cash badge with the amount formatted by JsonUtils.formatCash; any
     * other value, including 0, shows the coin badge with the raw amount, so an amount of 50 reads
     * x50.
     */
    protected fun renderFruitIcon(helper: BaseViewHolder, item: ResultFruitPlatter.Data.FruitIcon) {
        // 三个位置显示同一张水果图片
        val imageView1 = helper.getView<ImageView>(R.id.iv_fruit_platter_image_1)
        // mContext comes from BaseQuickAdapter, and the small loading and error drawables are
        // handed to GlideUtils along with the URL and target view.
        GlideUtils.showWithPlaceholderAndError(
            mContext,
            item.image_url,
            R.drawable.ic_placeholder_loading_small,
            R.drawable.ic_placeholder_error_small,
            imageView1
        )

        val imageView2 = helper.getView<ImageView>(R.id.iv_fruit_platter_image_2)
        GlideUtils.showWithPlaceholderAndError(
            mContext,
            item.image_url,
            R.drawable.ic_placeholder_loading_small,
            R.drawable.ic_placeholder_error_small,
            imageView2
        )

        val imageView3 = helper.getView<ImageView>(R.id.iv_fruit_platter_image_3)
        GlideUtils.showWithPlaceholderAndError(
            mContext,
            item.image_url,
            R.drawable.ic_placeholder_loading_small,
            R.drawable.ic_placeholder_error_small,
            imageView3
        )

        // 设置奖励金额或金币数量
        if (item.reward_type == 1) {
            // 显示现金金额
            helper.setImageResource(R.id.iv_fruit_platter_image_4, R.drawable.ic_scratch_cash_reward_bg)
                .setText(R.id.tv_fruit_platter_amount, "x${JsonUtils.formatCash(item.reward_amount)}")
        } else {
            // 显示金币数量
            helper.setImageResource(R.id.iv_fruit_platter_image_4, R.drawable.ic_coin)
                .setText(R.id.tv_fruit_platter_amount, "x${item.reward_amount}")
        }
    }
}
