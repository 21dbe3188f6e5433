/*
 * Contract between a presenter that fetches punch activities by type and the view that shows them.
 */
package com.belvenor.lightgame.home.sign.punch.list

import com.belvenor.lightgame.bean.result.ResultPunchList

interface PunchList {
    interface Presenter {
        fun getListPage(type: Int, token: String)
    }

    interface View {
        fun getListPageSuccess(info: ResultPunchList)
        fun showLoading()
        fun showToast(msg: String)
    }
}
