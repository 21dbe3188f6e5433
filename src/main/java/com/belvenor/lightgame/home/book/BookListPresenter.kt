/*
 * Loads the book list for a token. It shows the loading state first, then passes the decoded list
 * or the server's message to the view.
 */
package com.belvenor.lightgame.home.book

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultBookList
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class BookListPresenter(mView: BookListContract.BookListView) : BasePresenter(), BookListContract.BookListPresenterContract {

    private val view: BookListContract.BookListView = mView

    override fun getBookList(token: String) {
        view.showLoading()
        applySchedulers(earn().getBookList(token, ParamsUtils.getEmptyBody())).subscribe({
                val data = it.string()
                val result = JsonUtils.fromJson(data, ResultBookList::class.java)
                // Only code 0 counts as success.
                if (result.code == 0) {
                    view.getBookListSuccess(result.data)
                } else {
                    view.showToast(result.message)
                }
        }, {
            view.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }

}
