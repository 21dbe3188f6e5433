/*
 * Pairs a View, which receives loading, message, task-data and reward-claimed callbacks, with a
 * Presenter that fetches the task list and claims a task's reward by token.
 */
package com.belvenor.lightgame.home.task.list

import com.belvenor.lightgame.bean.result.ResultTaskList

interface TaskList {
    interface View {
        fun showLoading()
        fun showToast(msg: String)
        fun getTaskListSuccess(result: ResultTaskList.Data)
        fun receiveRewardSuccess()
    }

    interface Presenter {
        fun getTaskList(token:String)
        fun receiveReward(taskId:Int, token:String)
    }

}
