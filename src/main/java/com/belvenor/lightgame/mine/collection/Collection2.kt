/*
 * Contract pairing a presenter that requests the collection list by token with a view that shows
 * data, loading and messages.
 */
package com.belvenor.lightgame.mine.collection

import com.belvenor.lightgame.bean.result.ResultCollectionList

interface Collection2 {
    interface Presenter {
        fun getCollectionList(token: String)
    }

    interface View2 {
        fun getCollectionListSuccess(info: ResultCollectionList.Data)
        fun showLoading()
        fun showToast(msg: String)
    }
}
