/*
 * Fetches the task list for the task screen and passes the result to its view. It shows the
 * loading state first, then sends the request with an empty body through applySchedulers. It
 * parses the response text into ResultTaskList and hands it to the view. An error code or a failed
 * request reaches the view as a toast message.
 */
package com.belvenor.lightgame.home.task

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultTaskList
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

class TaskPresenter(private val mView: Task.View) : BasePresenter(), Task.Presenter {
    override fun getTaskList(token: String) {
        mView.showLoading()
        applySchedulers(earn().getTaskList(token, ParamsUtils.getEmptyBody()))
            .subscribe(object : Consumer<ResponseBody> {
                override fun accept(responseBody: ResponseBody) {
                    val info: ResultTaskList = JsonUtils.fromJson(
                        responseBody.string(),
                        ResultTaskList::class.java
                    )
                    // Only code 0 counts as success; any other code shows the server's message.
                    if (info.code == 0) {
                        mView.getTaskListSuccess(info)
                    } else {
                        mView.showToast(info.message)
                    }
                }
            }, object : Consumer<Throwable> {
                // Network or parsing errors thrown in the success consumer show a generic resource
                // message instead.
                override fun accept(throwable: Throwable) {
                    mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
                }
            })
    }
}
