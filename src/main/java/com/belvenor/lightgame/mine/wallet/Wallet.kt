/*
 * Declares the wallet screen's calls. showWalletInfo receives a balance summary and a coin summary
 * together. getWalletDetailList takes a type and a lastId, and isRmb picks the balance or the coin
 * log.
 */
package com.belvenor.lightgame.mine.wallet

import com.belvenor.lightgame.bean.result.ResultWalletDetail
import com.belvenor.lightgame.bean.result.ResultWalletInfo

interface Wallet {
    interface View {
        fun showLoading()
        fun showToast(msg: String)
        fun showWalletInfo(rmbInfo: ResultWalletInfo.Data, coinInfo: ResultWalletInfo.Data)
        fun showWalletDetailList(data: List<ResultWalletDetail.Data>)
        /** No more rows for this category. */
        fun showEmpty()
        /** Loading more rows failed. */
        fun hideLoadMore()
    }

    interface Presenter {
        fun getWalletInfo(token: String)
        fun getWalletDetailList(token: String, type: Int, lastId: Int, isRmb: Boolean)
    }
}
