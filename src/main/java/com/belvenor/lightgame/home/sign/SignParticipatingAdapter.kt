/*
 * Binds each joined activity from the punch summary into one sign_participating_item row through
 * BaseQuickAdapter's convert callback. The row's time range and start date are cut from fixed
 * character positions in the start and end time strings. Its icon and status label come from
 * main_activity_type, and its title and content come from sub_activity_type. Every bound view is
 * set in every branch, so a reused row does not keep text or icons from an earlier item.
 */
package com.belvenor.lightgame.home.sign

import android.text.TextUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultPunchSummary
import com.belvenor.lightgame.utils.JsonUtils

class SignParticipatingAdapter(data: MutableList<ResultPunchSummary.Data.JoinedActivity>) :
    BaseQuickAdapter<ResultPunchSummary.Data.JoinedActivity, BaseViewHolder>(R.layout.sign_participating_item, data) {

    override fun convert(helper: BaseViewHolder, item: ResultPunchSummary.Data.JoinedActivity) {
        // Rows with no next start time have their text and icons cleared, then return before
        // anything else is bound.
        if (TextUtils.isEmpty(item.next_start_time)) {
            helper.setText(R.id.tv_participating_date, "")
                .setText(R.id.tv_participating_tips, "")
                .setText(R.id.tv_participating_status, "")
                .setText(R.id.tv_participating_title, "")
                .setText(R.id.tv_participating_content, "")
                .setImageResource(R.id.iv_participating_status, 0)
            return
        }
        // Characters 0 to 9 are the date and characters 11 to 15 are the hh:mm time, so both time
        // strings must be at least 16 characters long. next_end_time is not checked for emptiness
        // above, so it must also be non-null here.
        val date = item.next_start_time!!.substring(0, 10)
        val startTime = item.next_start_time!!.substring(11, 16)
        val endTime = item.next_end_time!!.substring(11, 16)
        // The date view shows the two clock times joined by a dash, for example "06:00-08:30".
        helper.setText(R.id.tv_participating_date, "$startTime-$endTime")
            .setText(R.id.tv_participating_tips, String.format(JsonUtils.CommonUtilsHelper.getString(R.string.game_start_time_format), JsonUtils.CommonUtilsHelper.formatDate(date)))
        // Only the value 1 gives the sun icon and early label; every other value gives the moon
        // icon and late label.
        if (item.main_activity_type == 1) {
            helper.setImageResource(R.id.iv_participating_status, R.drawable.ic_get_up_early_sun)
                .setText(R.id.tv_participating_status, JsonUtils.CommonUtilsHelper.getString(R.string.get_up_early))
        } else {
            helper.setImageResource(R.id.iv_participating_status, R.drawable.ic_stay_up_late_moon)
                .setText(R.id.tv_participating_status, JsonUtils.CommonUtilsHelper.getString(R.string.stay_up_late))
        }
        // A sub type of 1 puts the formatted start date into the content text. Any other value
        // uses a fixed content string.
        if (item.sub_activity_type == 1) {
            helper.setText(R.id.tv_participating_title, JsonUtils.CommonUtilsHelper.getString(R.string.short_term))
                .setText(
                    R.id.tv_participating_content,
                    String.format(
                        JsonUtils.CommonUtilsHelper.getString(R.string.participating_tips_format),
                        JsonUtils.CommonUtilsHelper.formatDate(date)
                    )
                )
        } else {
            // For non-short-term rows the title depends on main_activity_type again: 1 gives the
            // marathon title, and anything else gives the long-term title.
            helper.setText(
                R.id.tv_participating_title,
                if (item.main_activity_type == 1) JsonUtils.CommonUtilsHelper.getString(R.string.marathon) else JsonUtils.CommonUtilsHelper.getString(R.string.long_term)
            )
                .setText(R.id.tv_participating_content, JsonUtils.CommonUtilsHelper.getString(R.string.participating_tips))
        }
    }
}
