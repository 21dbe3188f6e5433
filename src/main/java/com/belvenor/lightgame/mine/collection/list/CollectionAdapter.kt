/*
 * Binds each collection entry into a collection_item row, picking a rounded background from the
 * row's position so the rows read as one card, and filling fields by the type fixed at
 * construction. The receive-detail type shows activity and task names, the fetch date and the coin
 * amount. Every other type shows the info and activity names, the coin still remaining and a play
 * button whose look depends on whether the type is TYPE_COMPLETE.
 */
package com.belvenor.lightgame.mine.collection.list

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultCollectionList
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils

class CollectionAdapter(data : MutableList<ResultCollectionList.Data.ActivityInfo>, private val type: Int) : BaseQuickAdapter<ResultCollectionList.Data.ActivityInfo, BaseViewHolder>(R.layout.collection_item,data){
    /**
     * Runs for each bound row, and rows can be reused, so the divider is first shown again and
     * then hidden only for the last row or a one-row list.
     */
    override fun convert(helper: BaseViewHolder, item: ResultCollectionList.Data.ActivityInfo){
        val adapterPosition = helper.adapterPosition
        helper.setGone(R.id.v_collection_line, true)
        if (adapterPosition == 0) {
            helper.itemView.setBackgroundResource(R.drawable.shape_white_top_radius_14dp)
        } else if (adapterPosition == data.size - 1) {
            helper.itemView.setBackgroundResource(R.drawable.shape_white_bottom_radius_14dp)
            helper.setGone(R.id.v_collection_line, false)
        } else {
            helper.itemView.setBackgroundColor(
                JsonUtils.CommonUtilsHelper.getColor(
                    R.color.common_color_White
                )
            )
        }
        // With one item, position 0 is also the last, but the first branch above won, leaving a
        // top-only shape and a visible line; this override replaces both.
        if (data.size == 1) {
            helper.itemView.setBackgroundResource(R.drawable.shape_white_radius_14dp)
            helper.setGone(R.id.v_collection_line, false)
        }
        val icon = helper.getView<ImageView>(R.id.iv_collection_avatar)
        // setGone with true shows a view and with false hides it, so this branch shows the date
        // and amount and hides the remaining text and play button.
        if (type == CollectionListFragment.TYPE_RECEIVE_DETAIL) {
            GlideUtils.showWithPlaceholderAndError(mContext, item.icon_url,
                R.drawable.ic_placeholder_loading_small,
                R.drawable.ic_placeholder_error_small, icon)
            helper.setText(R.id.tv_collection_title, item.activity_name)
                .setText(R.id.tv_collection_introduction, item.task_name)
                .setGone(R.id.tv_collection_remaining, false)
                .setGone(R.id.tv_collection_date, true)
                .setText(R.id.tv_collection_date, item.fetched_at)
                .setGone(R.id.tv_collection_play, false)
                .setGone(R.id.tv_collection_detail, true)
                .setText(
                    R.id.tv_collection_detail,
                    String.format(
                        JsonUtils.CommonUtilsHelper.getString(R.string.yuan_format),
                        JsonUtils.CommonUtilsHelper.formatCoin(item.coin_amount)
                    )
                )
        } else {
            GlideUtils.showWithPlaceholderAndError(mContext, item.info.icon_url,
                R.drawable.ic_placeholder_loading_small,
                R.drawable.ic_placeholder_error_small, icon)
            // Remaining coin is total minus fetched, e.g. total_coin 500 and fetched_coin 120 pass
            // 380 to formatCoin before it fills remaining_yuan_format.
            val remaining =
                String.format(
                    JsonUtils.CommonUtilsHelper.getFormat(
                        R.string.remaining_yuan_format,
                        JsonUtils.CommonUtilsHelper.formatCoin(item.activity.total_coin - item.activity.fetched_coin)
                    )
                )
            helper.setText(R.id.tv_collection_title, item.info.name + "  " + item.activity.name)
                .setText(R.id.tv_collection_introduction, item.activity.description)
                .setText(R.id.tv_collection_remaining, remaining)
                .setGone(R.id.tv_collection_remaining, true)
                .setGone(R.id.tv_collection_date, false)
                .setGone(R.id.tv_collection_play, true)
                .setGone(R.id.tv_collection_detail, false)
            // Only TYPE_COMPLETE gets the orange play_now button; any other type reaching here,
            // such as TYPE_PROCESSING, gets the grey over label.
            if (type == CollectionListFragment.TYPE_COMPLETE) {
                helper.setBackgroundRes(R.id.tv_collection_play, R.drawable.shape_orange_radius_15dp)
                    .setText(R.id.tv_collection_play, R.string.play_now)
            } else {
                helper.setBackgroundRes(R.id.tv_collection_play, R.drawable.shape_c3_radius_15dp)
                    .setText(R.id.tv_collection_play, R.string.over)
            }
        }

    }
}
