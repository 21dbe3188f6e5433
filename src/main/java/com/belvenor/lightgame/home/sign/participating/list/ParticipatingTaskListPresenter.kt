/*
 * Fetches the in-progress task list for one type and routes the outcome to the view. showLoading
 * is called first; a parsed response with code 0 goes to the success callback, while any other
 * code or a failed request goes to showToast.
 */
package com.belvenor.lightgame.home.sign.participating.list

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultParticipatingList
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import io.reactivex.functions.Consumer

class ParticipatingTaskListPresenter(private val mView: ParticipatingTaskList.View) : BasePresenter(), ParticipatingTaskList.Presenter {

    override fun getParticipatingTaskList(token: String, type: Int) {
        mView.showLoading()
        val observable = earn().getParticipatingTaskList(type, token, ParamsUtils.getEmptyBody())
        applySchedulers(observable).subscribe(Consumer {
            val body = JsonUtils.fromJson<ResultParticipatingList>(it.string(), ResultParticipatingList::class.java)
            // Only code 0 counts as success; any other code shows the server's message unchanged.
            if (body.code == 0) {
                mView.getParticipatingTaskListSuccess(body)
            } else {
                mView.showToast(body.message)
            }
        }, Consumer {
            it.printStackTrace()
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }

}
