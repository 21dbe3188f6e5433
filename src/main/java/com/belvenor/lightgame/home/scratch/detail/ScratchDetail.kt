/*
 * Contract for the scratch card detail: the Presenter loads one card by id, reloads the list and
 * scratches a card with an award type, and the View gets each parsed Data or a message.
 */
package com.belvenor.lightgame.home.scratch.detail

import com.belvenor.lightgame.bean.result.ResultScratch
import com.belvenor.lightgame.bean.result.ResultScratchDetail
import com.belvenor.lightgame.bean.result.ResultScratchList

interface ScratchDetail {
    interface View {
        fun showLoading()
        fun showScratchDetail(info: ResultScratchDetail.Data)
        fun showScratchList(info: ResultScratchList.Data)
        fun showScratch(info: ResultScratch.Data)
        fun showMessage(msg: String)
    }

    interface Presenter {
        fun getScratchDetail(token: String, id: Int)
        fun getScratchList(token: String)
        fun scratch(token: String, id: Int, awardType: Int)
    }
}
