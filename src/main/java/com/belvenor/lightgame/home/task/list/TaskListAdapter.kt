/*
 * Renders each task node as a list row with reward text, title, progress and a receive button
 * whose label, background and enabled state follow the node's status code. The button is
 * registered as a child-click view, so taps reach the OnItemChildClickListener the owner installs.
 * The status constants here are shared with that owner to decide what a tap does.
 */
package com.belvenor.lightgame.home.task.list

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultTaskList
import com.belvenor.lightgame.utils.JsonUtils

class TaskListAdapter(data: MutableList<ResultTaskList.Data.TaskNode>) : BaseQuickAdapter<ResultTaskList.Data.TaskNode, BaseViewHolder>(R.layout.task_list_item, data) {

    /**
     * Codes compared against status_info.status; any other value matches no branch in
     * bindTaskNode.
     */
    companion object {
        /** 未完成 */
        const val TYPE_UNDONE = 0

        /** 未领取 */
        const val TYPE_COMPLETE = 1

        /** 已领取 */
        const val TYPE_ALREADY_RECEIVE = 2
    }

    override fun convert(helper: BaseViewHolder, item: ResultTaskList.Data.TaskNode) {
        bindTaskNode(helper, item)
    }

    protected fun bindTaskNode(helper: BaseViewHolder, item: ResultTaskList.Data.TaskNode) {
        helper.addOnClickListener(R.id.tv_task_list_receive)
        // The reward amount is turned into a string before formatting, so add_coin_format must
        // take a string argument; for an amount of 50 the text "50" is inserted.
        val coinTips = String.format(JsonUtils.getString(R.string.add_coin_format), item.task_info.reward_coin_amount.toString())
        helper.setText(R.id.tv_task_list_coin, coinTips)
                .setText(R.id.tv_task_list_content, item.task_info.title) // 任务标题
                .setText(R.id.tv_task_list_process, item.status_info.current_progress.toString() + "/" + item.status_info.require_progress.toString()) // 任务进度
        // An unmatched status changes nothing here, so a recycled view keeps the button state of
        // the row it last showed.
        when (item.status_info.status) {
            TYPE_UNDONE -> {
                helper.setText(R.id.tv_task_list_receive, R.string.to_finish)
                        .setBackgroundRes(R.id.tv_task_list_receive, R.drawable.shape_orange_radius_15dp)
                        .setEnabled(R.id.tv_task_list_receive, true)
            }
            TYPE_COMPLETE -> {
                helper.setText(R.id.tv_task_list_receive, R.string.receive)
                        .setBackgroundRes(R.id.tv_task_list_receive, R.drawable.shape_orange_radius_15dp)
                        .setEnabled(R.id.tv_task_list_receive, true)
            }
            TYPE_ALREADY_RECEIVE -> {
                helper.setText(R.id.tv_task_list_receive, R.string.already_receive)
                        .setBackgroundRes(R.id.tv_task_list_receive, R.drawable.shape_c3_radius_15dp)
                        .setEnabled(R.id.tv_task_list_receive, false)
            }
        }
        // setGone shows the view when passed true, so progress and coin stay visible except for
        // main_task_type 3.
        val showProgress = 3 != item.task_info.main_task_type
        helper.setGone(R.id.tv_task_list_process, showProgress)
                .setGone(R.id.tv_task_list_coin, showProgress)
    }

}
