/*
 * Binds one row of a punch ranking list, showing a rank number, the user's nickname, a formatted
 * day count and an avatar image. convert delegates each row to bindItem. The row's adapter
 * position sets both the rank text and whether the row gets the rounded bottom background.
 */
package com.belvenor.lightgame.home.sign.punch.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultPunchShortDetail
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils

class PunchOverAllAdapter(data: MutableList<ResultPunchShortDetail.Data.Top>) :
    BaseQuickAdapter<ResultPunchShortDetail.Data.Top, BaseViewHolder>(
        R.layout.punch_detail_item, data
    ) {

    override fun convert(helper: BaseViewHolder, item: ResultPunchShortDetail.Data.Top) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: ResultPunchShortDetail.Data.Top) {
        // The last row gets the rounded bottom background
        if (helper.adapterPosition == data.size - 1) {
            helper.itemView.setBackgroundResource(R.drawable.shape_white_bottom_radius_14dp)
        } else {
            // Row views are recycled, so the background is cleared here. Otherwise a view first
            // bound as the last row would keep its rounded drawable in a middle position.
            helper.itemView.background = null
        }
        // The rank is the position plus one. With 5 rows, position 4 shows "5" and is the only row
        // that gets the rounded background.
        helper.setText(R.id.tv_punch_detail_list_num, (helper.adapterPosition + 1).toString())
            .setText(R.id.tv_punch_detail_list_name, item.user.nickname)
            .setText(R.id.tv_punch_detail_list_days, String.format(
                JsonUtils.getString(R.string.punch_days_format),
                item.current_days.toString()
            ))

     // The same default avatar serves as both the placeholder and the error image, so a missing or
     // failed avatar URL still shows a face.
     GlideUtils.showWithPlaceholderAndError(mContext, item.user.avatar_url, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar,
            helper.getView(R.id.iv_punch_detail_list_avatar)
     )

    }
}
