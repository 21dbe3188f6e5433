/*
 * Reading-screen contract: the presenter loads book info and chapters and buys a single chapter or
 * a bulk rule, each call taking a token. The view receives results through success, fail, to-earn
 * dialog and toast callbacks.
 */
package com.belvenor.lightgame.home.book.content

import com.belvenor.lightgame.bean.result.ResultBookChapter
import com.belvenor.lightgame.bean.result.ResultBookInfo

interface BookContent {
    interface View {
        fun getBookDetailSuccess(bookInfo: ResultBookInfo.Data)
        fun getBookChapterContentSuccess(bookInfo: ResultBookChapter.Data)
        fun buyMultipleChaptersSuccess()
        fun buyMultipleChaptersFail()
        fun autoBuySingleChapterFail(chapterId: Int)
        fun showToEarnDialog()
        fun showToast(msg: String)
    }

    interface Presenter {
        fun loadBookInfo(token: String, bookId: Int)
        fun loadBookChapter(token: String, chapterId: Int, isAutoBuy: Boolean)
        /**
         * isAutoBuy comes with payType; if an automatic buy fails, the view's
         * autoBuySingleChapterFail gets the chapterId back.
         */
        fun buySingleChapter(token: String, chapterId: Int, payType: Int, isAutoBuy: Boolean)
        fun buyChaptersInBulk(token: String, bookId: Int, ruleId: Int, payType: Int)
    }
}
