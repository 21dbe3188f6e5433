/*
 * Binds one punch activity card, showing its title, description, coin total, participant count and
 * banner image. Each item's main and sub activity types pick a local fallback icon. Glide shows
 * that icon while the banner loads or if it fails.
 */
package com.belvenor.lightgame.home.sign.punch.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultPunchList
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils

class PunchListAdapter(data: MutableList<ResultPunchList.Data>) :
    BaseQuickAdapter<ResultPunchList.Data, BaseViewHolder>(
        R.layout.punch_list_item, data
    ) {

    override fun convert(helper: BaseViewHolder, item: ResultPunchList.Data) {
        bindItem(helper, item)
    }

    protected fun bindItem(helper: BaseViewHolder, item: ResultPunchList.Data) {
        // The numeric totals are converted with toString before binding, and the participant count
        // is inserted into a format string resource.
        helper.setText(R.id.tv_punch_title, item.title)
            .setText(R.id.tv_punch_tips, item.description)
            .setText(R.id.tv_punch_amount, item.coin_total.toString())
            .setText(
                R.id.tv_punch_people,
                String.format(
                    JsonUtils.getString(R.string.participate_people_format),
                    item.user_total.toString()
                )
            )

        // Placeholder image depends on the main activity type and the sub activity type
        val icon = if (item.main_activity_type == 1) {
            // Only main type 1 gets the get-up-early icons; sub type 1 picks the short variant and
            // any other sub type the long one. For example, main 1 with sub 2 gives
            // ic_get_up_early_big_long.
            if (item.sub_activity_type == 1) R.drawable.ic_get_up_early_big_short else R.drawable.ic_get_up_early_big_long
        } else {
            // Any main type other than 1 lands here. For example, main 2 with sub 1 gives
            // ic_stay_up_late_big_short.
            if (item.sub_activity_type == 1) R.drawable.ic_stay_up_late_big_short else R.drawable.ic_stay_up_late_big_long
        }
        GlideUtils.showWithPlaceholderAndError(
            mContext, item.banner_url, icon, icon,
            helper.getView(R.id.tv_punch_image)
        )
    }
}
