/*
 * Binds search results into rows that together look like one rounded white card. The first row
 * gets rounded top corners, the last row gets rounded bottom corners and no divider, and middle
 * rows are plain white. A single result gets all four corners rounded. The row's title,
 * description, remaining amount and play button depend on whether the result carries an activity,
 * and the icon loads through Glide with small loading and error placeholders.
 */
package com.belvenor.lightgame.home.search.result

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultSearchResult
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils

class SearchResultAdapter(data: List<ResultSearchResult.Data>) :
    BaseQuickAdapter<ResultSearchResult.Data, BaseViewHolder>(R.layout.search_result_item, data) {
    override fun convert(helper: BaseViewHolder, item: ResultSearchResult.Data) {
        // The divider is shown first on every row because rows are recycled; only the last-row and
        // single-row cases hide it again below.
        helper.setGone(R.id.v_search_result_line, true)
        // The branches are tried in order, so position 0 always takes the first branch, even when
        // it is also the last position.
        when (helper.adapterPosition) {
            0 -> {
                helper.itemView.setBackgroundResource(R.drawable.shape_white_top_radius_14dp)
            }
            data.size - 1 -> {
                helper.itemView.setBackgroundResource(R.drawable.shape_white_bottom_radius_14dp)
                helper.setGone(R.id.v_search_result_line, false)
            }
            else -> {
                helper.itemView.setBackgroundColor(JsonUtils.instance.getColor(R.color.common_color_White))
            }
        }
        // With one result, data.size - 1 is also 0, but the 0 branch already matched. This block
        // overrides it with the fully rounded shape and hides the divider.
        if (data.size == 1) {
            helper.itemView.setBackgroundResource(R.drawable.shape_white_radius_14dp)
            helper.setGone(R.id.v_search_result_line, false)
        }
        GlideUtils.showWithPlaceholderAndError(
            mContext, item.info.icon_url, R.drawable.ic_placeholder_loading_small,
            R.drawable.ic_placeholder_error_small, helper.getView(R.id.iv_search_result_avatar)
        )

        var title: String
        var introduction: String
        var coin: String
        if (item.activity != null) {
            title = "${item.info.name}  ${item.activity.name}"
            introduction = item.activity.description
            // The remaining amount is total minus fetched. For example, 500 total and 120 fetched
            // leaves 380, which formatYuan formats before it goes into the string.
            val surplusCoin = item.activity.total_coin - item.activity.fetched_coin
            coin = String.format(
                JsonUtils.instance.getString(R.string.remaining_yuan_format),
                JsonUtils.instance.formatYuan(surplusCoin)
            )
            helper.setText(R.id.tv_search_result_play, R.string.play_now)
                .setBackgroundRes(R.id.tv_search_result_play, R.drawable.shape_orange_radius_15dp)
        } else {
            // Without an activity the row shows only the game name, an empty description, a
            // remaining amount of "0" and the no-activity button background.
            title = item.info.name
            introduction = ""
            coin = String.format(JsonUtils.instance.getString(R.string.remaining_yuan_format), "0")
            helper.setText(R.id.tv_search_result_play, R.string.no_activity_tips)
                .setBackgroundRes(R.id.tv_search_result_play, R.drawable.shape_c3_radius_15dp)
        }

        helper.setText(R.id.tv_search_result_title, title)
            .setText(R.id.tv_search_result_introduction, introduction)
            .setText(R.id.tv_search_result_remaining, coin)
    }
}
