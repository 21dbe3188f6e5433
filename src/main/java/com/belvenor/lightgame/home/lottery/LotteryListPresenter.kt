/*
 * Fetches the lottery list for a token and reports to the view. It first calls showLoading, then
 * subscribes through applySchedulers to the welfare request and parses the raw body.
 */
package com.belvenor.lightgame.home.lottery

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultLotteryList
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class LotteryListPresenter(private val mView: LotteryList.View)
    : BasePresenter(), LotteryList.Presenter{


    override fun getLotteryList(token: String) {
        mView.showLoading()
        applySchedulers(welfare().getLotteryList(token, ParamsUtils.getEmptyBody())).subscribe(
            {
                val response = JsonUtils.instance.fromJson<ResultLotteryList>(it.string(), ResultLotteryList::class.java)
                // Code 0 delivers the data. Other codes pass on the server's message, and request
                // errors show a fixed string.
                if(response.code==0){
                    mView.getLotteryListSuccess(response.data)
                }else{
                    mView.showToast(response.message)
                }
            },
            {
                mView.showToast(JsonUtils.instance.getString(R.string.loading_fail_tips_2))
            }
        )
    }
}
