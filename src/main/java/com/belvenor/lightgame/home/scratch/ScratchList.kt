/*
 * Contract for the scratch card list: the Presenter loads the list and counts down between two
 * time strings, pushing hour, minute and second text to the View.
 */
package com.belvenor.lightgame.home.scratch

import com.belvenor.lightgame.bean.result.ResultScratchList

interface ScratchList {
    interface View {
        fun showLoading()
        fun showToast(msg: String)
        fun getScratchListSuccess(info: ResultScratchList.Data)
        fun refreshCountdown(hour: String, minute: String, second: String)
    }

    interface Presenter {
        fun getScratchList(token: String)
        fun startCountdown(endTime: String, nowTime: String)
        fun onDestroy()
    }
}
