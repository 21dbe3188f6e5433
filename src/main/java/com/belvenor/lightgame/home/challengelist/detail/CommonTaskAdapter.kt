/*
 * Binds each task row of an activity detail list: it fills in the reward amount and task name,
 * shows or hides the divider above the row, and turns the task's numeric status into the label,
 * background and enabled state of the receive button. Only the complete status leaves that button
 * enabled, and the button is registered as a child click target so taps on it reach the adapter's
 * item-child click listener.
 */
package com.belvenor.lightgame.home.challengelist.detail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultActivityDetail
import com.belvenor.lightgame.utils.JsonUtils

class CommonTaskAdapter(
    data: List<ResultActivityDetail.Data.Task>,
    private var isNeedTopLine: Boolean
) : BaseQuickAdapter<ResultActivityDetail.Data.Task, BaseViewHolder>(R.layout.task_common_item, data) {

    /**
     * Values compared with task_status.status; a status outside these four matches no branch, so
     * the button keeps whatever it showed when the view was last bound.
     */
    companion object {
        const val TYPE_UNDONE = 0
        const val TYPE_COMPLETE = 1
        const val TYPE_ALREADY_RECEIVE = 2
        const val TYPE_NOT_AVAILABLE=3
    }

    override fun convert(helper: BaseViewHolder, item: ResultActivityDetail.Data.Task) {
        convertTask(helper, item)
    }


    protected fun convertTask(helper: BaseViewHolder, item: ResultActivityDetail.Data.Task) {
        helper.addOnClickListener(R.id.tv_common_task_receive)
        // With isNeedTopLine false, only the row at adapter position 0 loses its divider (setGone
        // with false makes the view GONE); every other row, and every row when the flag is true,
        // shows it.
        if (!isNeedTopLine && helper.adapterPosition == 0) {
            helper.setGone(R.id.v_common_task_top_line, false)
        } else {
            helper.setGone(R.id.v_common_task_top_line, true)
        }
        helper.setText(R.id.tv_common_task_yuan, JsonUtils.formatYuan(item.task_info.coin_amount))
            .setText(R.id.tv_common_task_content, item.task_info.name)

        when (item.task_status.status) {
            TYPE_COMPLETE -> {
                helper.setText(R.id.tv_common_task_receive, R.string.receive)
                    .setBackgroundRes(R.id.tv_common_task_receive, R.drawable.shape_orange_radius_15dp)
                    .setEnabled(R.id.tv_common_task_receive, true)
            }
            TYPE_UNDONE -> {
                helper.setText(R.id.tv_common_task_receive, R.string.undone)
                    .setBackgroundRes(R.id.tv_common_task_receive, R.drawable.shape_c3_radius_15dp)
                    .setEnabled(R.id.tv_common_task_receive, false)
            }
            TYPE_ALREADY_RECEIVE -> {
                helper.setText(R.id.tv_common_task_receive, R.string.already_receive)
                    .setBackgroundRes(R.id.tv_common_task_receive, R.drawable.shape_c3_radius_15dp)
                    .setEnabled(R.id.tv_common_task_receive, false)
            }
            TYPE_NOT_AVAILABLE -> {
                helper.setText(R.id.tv_common_task_receive, R.string.not_available)
                    .setBackgroundRes(R.id.tv_common_task_receive, R.drawable.shape_c3_radius_15dp)
                    .setEnabled(R.id.tv_common_task_receive, false)
            }
        }
    }
}
