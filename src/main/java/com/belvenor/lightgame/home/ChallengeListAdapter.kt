/*
 * Fills each row of a challenge reward list from ResultChallengeList.Data using the
 * earn_challenge_item layout. BaseQuickAdapter calls convert for every visible row, and convert
 * passes the holder on to bindChallengeItem. That method hides the divider on the final row, loads
 * the game icon with loading and error placeholders, and shows the title, the description and the
 * reward still left.
 */
package com.belvenor.lightgame.home

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultChallengeList
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.GlideUtils

class ChallengeListAdapter(data: List<ResultChallengeList.Data>) :
    BaseQuickAdapter<ResultChallengeList.Data, BaseViewHolder>(
        R.layout.earn_challenge_item,
        data
    ) {
    override fun convert(helper: BaseViewHolder?, item: ResultChallengeList.Data) {
        bindChallengeItem(helper!!,item)
    }

    /**
     * 赚取-闯关领赏
     */
    protected fun bindChallengeItem(helper: BaseViewHolder,item: ResultChallengeList.Data) {
        // With five items, only position 4 hides its divider, because setGone with false makes the
        // view GONE and true makes it visible.
        if (helper.adapterPosition == data.size - 1) {
            helper.setGone(R.id.v_earn_challenge_line, false)
        } else {
            helper.setGone(R.id.v_earn_challenge_line, true)
        }
        GlideUtils.showWithPlaceholderAndError(mContext, item.game.icon_url, R.drawable.ic_placeholder_loading_small, R.drawable.ic_placeholder_error_small,
            helper.getView<ImageView>(R.id.iv_earn_challenge_avatar))
        helper.setText(R.id.tv_earn_challenge_title, item.game.name + "  " + item.name).setText(R.id.tv_earn_challenge_content, item.description)
        // The reward still left is total_coin minus fetched_coin, converted by coinToYuan before
        // it is formatted. For example, 1000 total and 400 fetched passes 600 coins.
        val remaining = String.format(JsonUtils.getString(R.string.remaining_yuan_format), JsonUtils.coinToYuan(item.total_coin - item.fetched_coin))
        helper.setText(R.id.tv_earn_challenge_remaining, remaining)
    }
}
