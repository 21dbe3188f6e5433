/*
 * Loads the punch list for a main type and sends the outcome to the view. The view shows loading
 * first. The raw response body is then parsed as JSON. A code of 0 passes the parsed result to the
 * view, and any other code shows the server's message as a toast. A failed request shows a generic
 * loading-failure string instead.
 */
package com.belvenor.lightgame.home.sign.punch.list

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultPunchList
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class PunchListPresenter(private val mView: PunchList.View) : BasePresenter(), PunchList.Presenter {

    override fun getListPage(type: Int, token: String) {
        mView.showLoading()
        applySchedulers(earn().getPunchList(type, token, ParamsUtils.getEmptyBody()))
            .subscribe({
                // The body is read as a string and parsed by hand, not by a typed converter.
                val result = JsonUtils.fromJson(it.string(), ResultPunchList::class.java)
                if (result.code == 0) {
                    mView.getListPageSuccess(result)
                } else {
                    mView.showToast(result.message)
                }
            }, {
                mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
            })
    }
}
