/*
 * Binds each task of an activity detail into a list row. Each row gets a top line on every row but
 * the first, the reward amount in yuan, the task name, and a receive button. The button's text,
 * background and enabled state come from the task's sub type and status. Clicks on that button are
 * registered so they reach the adapter's child click listener.
 */
package com.belvenor.lightgame.home.downloadlist.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultActivityDetail
import com.belvenor.lightgame.utils.JsonUtils

class DownloadTaskAdapter(data: List<ResultActivityDetail.Data.Task>) :
    BaseQuickAdapter<ResultActivityDetail.Data.Task, BaseViewHolder>(R.layout.earn_download_detail_task_item, data) {

    /**
     * These are the task_status.status values that convert compares against. Any other status
     * matches no branch and leaves the button as its recycled view last had it.
     */
    companion object {
        const val TYPE_UNDONE = 0
        const val TYPE_COMPLETE = 1
        const val TYPE_ALREADY_RECEIVE = 2
        const val TYPE_NOT_AVAILABLE = 3
    }

    override fun convert(helper: BaseViewHolder, item: ResultActivityDetail.Data.Task) {
        helper.addOnClickListener(R.id.tv_download_task_receive)

        // setGone with false hides the view, so the row at adapter position 0 has no top line and
        // every later row shows one.
        if (helper.adapterPosition == 0) {
            helper.setGone(R.id.v_download_task_top_line,false)
        } else {
            helper.setGone(R.id.v_download_task_top_line,true)
        }

        // The coin amount is formatted by JsonUtils.formatYuan and then placed into the
        // add_yuan_format string resource.
        val yuan = String.format(
            JsonUtils.getString(R.string.add_yuan_format),
            JsonUtils.formatYuan(item.task_info.coin_amount))

        helper.setText(R.id.tv_download_task_yuan, yuan)
            .setText(R.id.tv_download_task_content, item.task_info.name)

        // Only sub type 1 looks at the status. Every other sub type gets an orange but disabled
        // button reading the_game_to_receive, so the row itself cannot be used to receive.
        if (item.task_info.task_sub_type == 1) {
            when (item.task_status.status) {
                TYPE_UNDONE -> {
                    helper.setText(R.id.tv_download_task_receive,R.string.undone)
                        .setBackgroundRes(R.id.tv_download_task_receive,R.drawable.shape_c3_radius_15dp)
                        .setEnabled(R.id.tv_download_task_receive,false)
                }
                // Only the complete status enables the button. Undone, already received and not
                // available all share the grey disabled background and differ only in their text.
                TYPE_COMPLETE -> {
                    helper.setText(R.id.tv_download_task_receive,R.string.receive)
                        .setBackgroundRes(R.id.tv_download_task_receive,R.drawable.shape_orange_radius_15dp)
                        .setEnabled(R.id.tv_download_task_receive,true)
                }
                TYPE_ALREADY_RECEIVE -> {
                    helper.setText(R.id.tv_download_task_receive,R.string.already_receive)
                        .setBackgroundRes(R.id.tv_download_task_receive,R.drawable.shape_c3_radius_15dp)
                        .setEnabled(R.id.tv_download_task_receive,false)
                }
                TYPE_NOT_AVAILABLE -> {
                    helper.setText(R.id.tv_download_task_receive,R.string.not_available)
                        .setBackgroundRes(R.id.tv_download_task_receive,R.drawable.shape_c3_radius_15dp)
                        .setEnabled(R.id.tv_download_task_receive,false)
                }
            }
        } else {
            helper.setText(R.id.tv_download_task_receive,R.string.the_game_to_receive)
                .setBackgroundRes(R.id.tv_download_task_receive,R.drawable.shape_orange_radius_15dp)
                .setEnabled(R.id.tv_download_task_receive,false)
        }

    }
}
