/*
 * Contract between the task screen and its presenter: the presenter fetches the task list by token
 * and reports back.
 */
package com.belvenor.lightgame.home.task

import com.belvenor.lightgame.bean.result.ResultTaskList

interface Task {
    interface View {
        fun getTaskListSuccess(info: ResultTaskList)
        fun showLoading()
        fun showToast(msg: String)
    }

    interface Presenter {
        fun getTaskList(token: String)
    }
}
