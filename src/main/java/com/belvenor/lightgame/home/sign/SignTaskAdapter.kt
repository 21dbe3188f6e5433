/*
 * Binds each punch task group's banner, title and description, and chooses the placeholder
 * drawable by main activity type.
 */
package com.belvenor.lightgame.home.sign

import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultPunchSummary
import com.belvenor.lightgame.utils.GlideUtils

/** 打卡任务组 (early rise / stay up late). */
class SignTaskAdapter(data: List<ResultPunchSummary.Data.Group>) :
    BaseQuickAdapter<ResultPunchSummary.Data.Group, BaseViewHolder>(R.layout.sign_task_item, data) {

    override fun convert(helper: BaseViewHolder, item: ResultPunchSummary.Data.Group) {
        // main_activity_type 1 takes the sun drawable and every other value takes the moon, so
        // type 2 gets the moon. The chosen drawable is the single placeholder passed into the
        // banner load.
        val placeholder = if (item.main_activity_type == 1) R.drawable.ic_get_up_early_sun else R.drawable.ic_stay_up_late_moon
        GlideUtils.showWithPlaceholderAndError(mContext, item.banner_url, placeholder, helper.getView<ImageView>(R.id.iv_sign_task_image))
        helper.setText(R.id.tv_sign_task_title, item.title)
            .setText(R.id.tv_sign_task_content, item.description)
    }
}
