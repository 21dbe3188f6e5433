/*
 * Contract pairing the earn screen's view callbacks with the presenter call that loads its
 * activity list.
 */
package com.belvenor.lightgame.earn

import com.belvenor.lightgame.bean.result.ResultIndexActivityList

interface Earn {
    interface View {
        fun showLoading()
        fun getIndexActivityListSuccess(data: ResultIndexActivityList.Data)
        fun showToast(msg: String)
    }

    interface Presenter {
        fun getIndexActivityList()
    }
}
