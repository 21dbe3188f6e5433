/*
 * Binds each AwardsBean to a home_game_list_item row for a BaseQuickAdapter list: convert fills in
 * the icon, the texts, the formatted reward and the play count.
 */
package com.belvenor.lightgame.home.hall.commonlist

import android.text.Html
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.boxlib.bean.result.ResultHall.DataBean.CatesBean.AwardsBean
import com.belvenor.lightgame.R
import com.belvenor.lightgame.home.HomeFragment
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils

class CommonListAdapter(data: List<AwardsBean>) :
    BaseQuickAdapter<AwardsBean, BaseViewHolder>(R.layout.home_game_list_item, data) {
    override fun convert(helper: BaseViewHolder, item: AwardsBean) {
        val view = helper.getView<ImageView>(R.id.iv_game_avatar)
        // Shows a small loading placeholder until the icon arrives, and a small error image if the
        // load fails.
        GlideUtils.showWithPlaceholderAndError(mContext, item.icon,
            R.drawable.ic_placeholder_loading_small,
            R.drawable.ic_placeholder_error_small,
            view)
        helper.setText(R.id.tv_game_title, item.awardName)
            .setText(R.id.tv_game_introduction, item.intro)
            .setText(R.id.tv_game_add_format, JsonUtils.commonUtilsHelper.formatReward(
                item.rewardAmount, item.unit, HomeFragment.getRewardRate()))
        val tvPlayNum = helper.getView<TextView>(R.id.tv_game_play_num)
        val widthNumFormat = String.format(JsonUtils.commonUtilsHelper.getString(R.string.count_of_people_play_format), item.playNum)
        // The play count is first put into a string resource and then parsed as HTML, so any
        // markup in that resource is rendered rather than shown as text.
        tvPlayNum.text = Html.fromHtml(widthNumFormat)
    }

}
