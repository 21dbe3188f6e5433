/*
 * Task-list response: data carries two user flags and the tasks in groups, and each TaskNode pairs
 * a task's definition with the user's state on it.
 */
package com.belvenor.lightgame.bean.result

/** Task centre: task_nodes[0] daily, [1] novice, [2] advanced. */
data class ResultTaskList(val code: Int, val message: String, val data: Data) {
    /**
     * task_nodes is a list of groups, so a task is reached by group index, then by position. For
     * example, task_nodes[1][0] is the first novice task.
     */
    data class Data(val fetched_all_novice_task: Boolean, val has_withdraw_log: Boolean, val task_nodes: List<List<TaskNode>>) {
        /**
         * status_info's current_progress and require_progress sit beside the status code for the
         * same task.
         */
        data class TaskNode(val task_info: TaskInfo, val status_info: StatusInfo) {
            data class TaskInfo(
                val id: Int,
                val title: String,
                val main_task_type: Int,
                val sub_task_type: Int,
                val reward_coin_amount: Int,
                val activity_info: ActivityInfo
            ) {
                data class ActivityInfo(val target_id: Int)
            }

            /** status: 0 undone, 1 complete (to receive), 2 received. */
            data class StatusInfo(val status: Int, val current_progress: Int, val require_progress: Int)
        }
    }
}
