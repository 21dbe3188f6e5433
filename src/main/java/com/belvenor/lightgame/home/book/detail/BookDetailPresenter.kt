/*
 * Fetches a book's info and a chapter's content for a BookDetailView, and buys chapters one at a
 * time or in bulk. Each request parses the response text into a result bean and branches on its
 * code. Code 0 goes to a view success callback, any code not listed shows the server message, and
 * a transport error shows loading_fail_tips_2. A chapter request answered with 50010 starts a
 * single purchase. A successful single purchase requests the chapter again, so a locked chapter
 * goes through request, buy and request.
 */
package com.belvenor.lightgame.home.book.detail

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultBookChapter
import com.belvenor.lightgame.bean.result.ResultBookInfo
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

/**
 * 书籍详情: info, the first chapter to read (a paid chapter is bought once with cash, then
 * with coins) and the bulk purchase, on the same endpoints as the reader.
 */
class BookDetailPresenter(private val view: BookContract.BookDetailView) : BasePresenter(), BookContract.BookDetailPresenterContract {

    override fun getBookDetail(token: String, bookId: Int) {
        view.showLoading()
        applySchedulers(earn().bookInfo(bookId, token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultBookInfo::class.java)
            if (result.code == 0) view.getBookDetailSuccess(result.data) else view.showToast(result.message)
        }, {
            view.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }

    /**
     * Shows loading first. On code 0 it stores the content under chapterId through JsonUtils and
     * only then hands the chapter data to the view.
     */
    override fun getBookChapterContent(token: String, chapterId: Int) {
        view.showLoading()
        applySchedulers(earn().bookChapter(chapterId, token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultBookChapter::class.java)
            when (result.code) {
                0 -> {
                    JsonUtils.saveChapterContent(result.data.content, chapterId)
                    view.showBookChapter(result.data)
                }
                // Code 50010 shows no message. It starts a purchase of this chapter with pay type
                // 2, and a success re-enters getBookChapterContent for the same chapterId.
                50010 -> buySingleChapter(token, chapterId, 2)
                else -> view.showToast(result.message)
            }
        }, {
            view.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }

    /** pay_type 2 = cash, 1 = coins (as the purchase popup); 50012 (cash short) retries with coins, 50011 = both short. */
    private fun buySingleChapter(token: String, chapterId: Int, payType: Int) {
        applySchedulers(earn().buyByRule(token, ParamsUtils.getBuySingleChapterBody(chapterId, payType))).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultContent::class.java)
            when (result.code) {
                // The chapter is requested again so that the bought content takes the code-0 path
                // above and is saved and shown.
                0 -> getBookChapterContent(token, chapterId)
                50011 -> view.showToEarnDialog()
                50012 -> buySingleChapter(token, chapterId, 1)
                else -> view.showToast(result.message)
            }
        }, {
            view.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }

    /**
     * Unlike the single purchase, both codes 50011 and 50012 end in onBuyMultipleFail, with no
     * retry on another pay type and no loading shown first.
     */
    override fun buyMultipleChapters(token: String, bookId: Int, ruleId: Int, payType: Int) {
        applySchedulers(earn().buyInBulk(token, ParamsUtils.getBuyMultipleChaptersBody(bookId, ruleId, payType))).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultContent::class.java)
            when (result.code) {
                0 -> view.onBuyMultipleSuccess()
                50011, 50012 -> view.onBuyMultipleFail()
                else -> view.showToast(result.message)
            }
        }, {
            view.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }
}
