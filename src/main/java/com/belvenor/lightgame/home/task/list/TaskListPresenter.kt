/*
 * Turns the two Presenter requests into calls on earn(), each sending the token with an empty body
 * from ParamsUtils, parses the response text with JsonUtils and routes the outcome to the View. A
 * code of 0 counts as success. Any other code shows the server's message. A failed request shows a
 * fixed resource string instead.
 */
package com.belvenor.lightgame.home.task.list

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.bean.result.ResultTaskList
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class TaskListPresenter(private val mView: TaskList.View): BasePresenter(), TaskList.Presenter {

    override fun getTaskList(token: String) {
        // Only the list request shows loading first; receiveReward reports nothing to the View
        // until its response arrives.
        mView.showLoading()
        applySchedulers(earn().getTaskList(token, ParamsUtils.instance.getEmptyBody()))
            .subscribe ({
                val json = JsonUtils.instance.fromJson(it.string(), ResultTaskList::class.java)
                when(json.code) {
                    0 ->{
                        mView.getTaskListSuccess(json.data)
                    }
                    else -> {
                        mView.showToast(json.message)
                    }
                }
            }, {
                // Reached when the request errors rather than when the server returns a non-zero
                // code, so there is no json.message to show here.
                mView.showToast(JsonUtils.instance.getString(R.string.loading_fail_tips_2))
            })
    }

    override fun receiveReward(taskId: Int, token: String) {
        applySchedulers(earn().receiveReward(taskId, token, ParamsUtils.instance.getEmptyBody()))
            .subscribe ({
                // Parsed as ResultContent rather than ResultTaskList, since only code and message
                // are read for a reward claim.
                val json = JsonUtils.instance.fromJson(it.string(), ResultContent::class.java)
                when(json.code) {
                    0 ->{
                        mView.receiveRewardSuccess()
                    }
                    else -> {
                        mView.showToast(json.message)
                    }
                }
            }, {
                mView.showToast(JsonUtils.instance.getString(R.string.loading_fail_tips_2))
            })
    }

}
