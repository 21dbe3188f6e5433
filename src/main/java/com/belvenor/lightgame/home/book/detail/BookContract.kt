/*
 * Book detail contract: the presenter fetches detail and chapter content and buys several chapters
 * by rule and pay type. The view shows loading, results, the bulk-buy outcome, toasts and a
 * to-earn dialog.
 */
package com.belvenor.lightgame.home.book.detail

import com.belvenor.lightgame.bean.result.ResultBookChapter
import com.belvenor.lightgame.bean.result.ResultBookInfo

interface BookContract {
    interface BookDetailView {
        fun showLoading()
        fun showToast(msg: String)
        fun getBookDetailSuccess(bookInfo: ResultBookInfo.Data)
        fun showBookChapter(bookInfo: ResultBookChapter.Data)
        fun onBuyMultipleSuccess()
        fun onBuyMultipleFail()
        fun showToEarnDialog()
    }

    interface BookDetailPresenterContract {
        fun getBookDetail(token: String, bookId: Int)
        fun getBookChapterContent(token: String, chapterId: Int)
        fun buyMultipleChapters(token: String, bookId: Int, ruleId: Int, payType: Int)
    }
}
