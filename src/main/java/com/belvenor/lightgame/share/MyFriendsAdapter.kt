/*
 * Binds each invite log row. GlideUtils is given the default avatar as both placeholder and error
 * image. The reward goes through JsonUtils.formatCash and is then wrapped by the yuan format
 * string.
 */
package com.belvenor.lightgame.share

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultShareInfo
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils

/** Invited friends: avatar, name, date and the reward they brought. */
class MyFriendsAdapter(data: List<ResultShareInfo.Data.InviteLog>) :
    BaseQuickAdapter<ResultShareInfo.Data.InviteLog, BaseViewHolder>(R.layout.share_friend_item, data) {
    override fun convert(helper: BaseViewHolder, item: ResultShareInfo.Data.InviteLog) {
        GlideUtils.showWithPlaceholderAndError(mContext, item.avatar_url, R.drawable.ic_default_avatar,
            R.drawable.ic_default_avatar, helper.getView<ImageView>(R.id.iv_share_friend_avatar))
        // Nickname and date are shown as received, with no formatting.
        helper.setText(R.id.tv_share_friend_name, item.nickname)
            .setText(R.id.tv_share_friend_date, item.created_at)
            .setText(R.id.tv_share_friend_reward, String.format(JsonUtils.getString(R.string.yuan_format), JsonUtils.formatCash(item.reward_amount)))
    }
}
