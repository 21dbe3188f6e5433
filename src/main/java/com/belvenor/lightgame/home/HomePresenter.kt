/*
 * Fetches the home screen's status info and activity list, decoding each raw response body from
 * JSON and passing either the data or the server's message to the view. Status info also stores
 * today's play count and limit in AppState before the view is told, so code run from that callback
 * already sees the new values. On a request error, both calls print the stack trace and show the
 * same generic loading-failure string.
 */
package com.belvenor.lightgame.home

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultIndexActivityList
import com.belvenor.lightgame.bean.result.ResultIndexStatusInfo
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class HomePresenter(mView: Home.View) : BasePresenter(), Home.Presenter {
    private val view: Home.View = mView
    override fun getStatusInfo(token: String) {
        applySchedulers(common().getStatusInfo(token, ParamsUtils.getEmptyBody())).subscribe(
            {
                val data = it.string()
                val result = JsonUtils.fromJson(data, ResultIndexStatusInfo::class.java)
                // Only code 0 counts as success; any other code shows the message from the
                // response instead of touching AppState.
                if (result.code == 0) {
                    AppState.todayPlayCount = result.data.today_play_count
                    AppState.todayPlayLimit = result.data.today_play_limit
                    view.getStatusInfoSuccess(result.data)
                } else {
                    view.showToast(result.message)
                }
            },
            {
                it.printStackTrace()
                view.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
            }
        )
    }

    override fun getIndexActivityList() {
        // The literal "v2_index" is passed through as given.
        applySchedulers(earn().getActivityList("v2_index", ParamsUtils.getEmptyBody())).subscribe(
            {
                val data = it.string()
                val result = JsonUtils.fromJson(data, ResultIndexActivityList::class.java)
                if (result.code == 0) {
                    view.getIndexActivityListSuccess(result.data)
                } else {
                    view.showToast(result.message)
                }
            },
            {
                it.printStackTrace()
                view.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
            }
        )
    }

}
