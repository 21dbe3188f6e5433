/*
 * Contract for the lottery list: the presenter fetches the list by token, and the view shows
 * loading, the data or a message.
 */
package com.belvenor.lightgame.home.lottery

import com.belvenor.lightgame.bean.result.ResultLotteryList

interface LotteryList {

    interface View{

        fun showLoading()

        fun getLotteryListSuccess(info: ResultLotteryList.Data)

        fun showToast(msg: String)
    }

    interface Presenter{
        fun getLotteryList(token: String)
    }
}
