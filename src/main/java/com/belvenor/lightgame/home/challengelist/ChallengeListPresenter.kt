/*
 * Loads the challenge list. It signals loading first, then sends the request with 1 and an empty
 * body through applySchedulers. It parses the body as ResultChallengeList and hands the data to
 * the view when code is 0, or shows its message otherwise.
 */
package com.belvenor.lightgame.home.challengelist

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultChallengeList
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class ChallengeListPresenter(private val mView: ChallengeList.View) : BasePresenter(), ChallengeList.Presenter {

    override fun getChallengeList() {
        mView.showLoading()
        applySchedulers(earn().getChallengeList(1, ParamsUtils.getEmptyBody())).subscribe(
                { responseBody ->
                    val resultData = JsonUtils.fromJson(responseBody.string(), ResultChallengeList::class.java)
                    if (resultData.code == 0) {
                        mView.getChallengeListSuccess(resultData.data)
                    } else {
                        mView.showToast(resultData.message)
                    }
                },
                { mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2)) }
        )
    }
}
