/*
 * Declares what the book list presenter offers, one token-based request, and the three callbacks
 * its view must handle.
 */
package com.belvenor.lightgame.home.book

import com.belvenor.lightgame.bean.result.ResultBookList

interface BookListContract {
    interface BookListPresenterContract {
        fun getBookList(token: String)
    }

    interface BookListView {
        fun showLoading()
        fun showToast(msg: String)
        fun getBookListSuccess(bookList: MutableList<ResultBookList.Data>)
    }
}
