/*
 * Defines the contract between the in-progress task list screen and the presenter that loads that
 * list by token and type.
 */
package com.belvenor.lightgame.home.sign.participating.list

import com.belvenor.lightgame.bean.result.ResultParticipatingList

/**
 * 进行中任务列表的 View 与 Presenter 约定
 */
interface ParticipatingTaskList {

    interface View {

        fun showLoading()

        fun getParticipatingTaskListSuccess(info: ResultParticipatingList)

        fun showToast(msg: String)

    }

    interface Presenter {

        /**
         * 获取进行中任务列表
         */
        fun getParticipatingTaskList(token: String, type: Int)
    }

}
