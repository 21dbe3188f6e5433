/*
 * Binds recommended games to a list, loading each icon through GlideUtils with small loading and
 * error placeholders and setting the name and money text. Taps go from the base adapter's
 * item-click callback to an OnGameClickListener. That listener receives only the position, so the
 * caller must look up the game itself.
 */
package com.belvenor.lightgame.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultIndexActivityList
import com.belvenor.lightgame.utils.GlideUtils

/**
 * 首页推荐游戏 (one horizontal row of a section); a tap reports the row position.
 */
class SdkRecommendAdapter(data: List<ResultIndexActivityList.Data.SdkRecommendPosition.Game>) :
    BaseQuickAdapter<ResultIndexActivityList.Data.SdkRecommendPosition.Game, BaseViewHolder>(R.layout.home_sdk_recommend_item, data) {

    /**
     * Stays null until setOnClickListener is called; before that, no item-click handler is
     * registered.
     */
    private var listener: OnGameClickListener? = null

    fun setOnClickListener(listener: OnGameClickListener) {
        this.listener = listener
        // The lambda reads this.listener at tap time, so calling setOnClickListener again
        // redirects taps to the newer listener.
        setOnItemClickListener { _, _, position -> this.listener?.onItemClick(position) }
    }

    override fun convert(helper: BaseViewHolder, item: ResultIndexActivityList.Data.SdkRecommendPosition.Game) {
        GlideUtils.showWithPlaceholderAndError(mContext, item.icon_url, R.drawable.ic_placeholder_loading_small,
            R.drawable.ic_placeholder_error_small, helper.getView<ImageView>(R.id.iv_sdk_recommend_icon))
        helper.setText(R.id.tv_sdk_recommend_name, item.name)
            .setText(R.id.tv_sdk_recommend_money, item.money_text)
    }

    interface OnGameClickListener {
        fun onItemClick(position: Int)
    }
}
