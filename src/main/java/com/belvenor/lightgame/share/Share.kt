/*
 * Contracts for the share screen: the presenter loads share info by token and reports back through
 * the view callbacks.
 */
package com.belvenor.lightgame.share

import com.belvenor.lightgame.bean.result.ResultShareInfo

interface Share {

    interface View {
        fun getShareInfoSuccess(info: ResultShareInfo.Data)
        fun showLoading()
        fun hideLoading()
        fun showToast(msg: String)
    }

    interface Presenter {
        fun getShareInfo(token: String)
    }
}
