/*
 * Fetches a book's details and chapter text from the server and buys chapters, reporting each
 * outcome to a BookContent.View. Each method passes a request through applySchedulers, parses the
 * response body as JSON and branches on the result code: 0 is success, a few known codes start a
 * purchase or retry, and any other code shows the server's message. loadBookChapter and
 * buySingleChapter call each other, so a chapter that needs buying is bought and then requested
 * again.
 */
package com.belvenor.lightgame.home.book.content

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultBookChapter
import com.belvenor.lightgame.bean.result.ResultBookInfo
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class BookContentPresenter(private val mView: BookContent.View) : BasePresenter(), BookContent.Presenter {

    override fun loadBookInfo(token: String, bookId: Int) {
        applySchedulers(earn().bookInfo(bookId, token, ParamsUtils.getEmptyBody())).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultBookInfo::class.java)
            // Only code 0 carries usable data; for other codes the server's message is shown
            // instead.
            if (result.code == 0) {
                mView.getBookDetailSuccess(result.data)
            } else {
                mView.showToast(result.message)
            }
        }, {
            it.printStackTrace()
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }

    override fun loadBookChapter(token: String, chapterId: Int, isAutoBuy: Boolean) {
        // 0 and -1 are no real chapter ids; cached chapters are not fetched again
        if (chapterId != 0 && chapterId != -1) {
            if (!JsonUtils.isChapterCached(chapterId)) {
                applySchedulers(earn().bookChapter(chapterId, token, ParamsUtils.getEmptyBody())).subscribe({
                    val result = JsonUtils.fromJson(it.string(), ResultBookChapter::class.java)
                    when (result.code) {
                        0 -> {
                            // Content is saved whether or not isAutoBuy is set, but the view is
                            // told only when it is not, so an auto-buy only saves the chapter
                            // without showing it.
                            JsonUtils.saveChapterContent(result.data.content, chapterId)
                            if (!isAutoBuy) {
                                mView.getBookChapterContentSuccess(result.data)
                            }
                        }
                        // Code 50010 starts a purchase with pay type 2; a successful purchase
                        // calls loadBookChapter again with the same chapterId and isAutoBuy.
                        50010 -> buySingleChapter(token, chapterId, 2, isAutoBuy)
                        else -> mView.showToast(result.message)
                    }
                }, {
                    it.printStackTrace()
                    mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
                })
            }
        }
    }

    override fun buySingleChapter(token: String, chapterId: Int, payType: Int, isAutoBuy: Boolean) {
        applySchedulers(earn().buyByRule(token, ParamsUtils.getBuySingleChapterBody(chapterId, payType))).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultContent::class.java)
            when (result.code) {
                0 -> loadBookChapter(token, chapterId, isAutoBuy)
                // The same code is reported differently: a manual read opens the earn dialog,
                // while an auto-buy reports the failed chapter id.
                50011 -> {
                    if (!isAutoBuy) {
                        mView.showToEarnDialog()
                    } else {
                        mView.autoBuySingleChapterFail(chapterId)
                    }
                }
                // Code 50012 repeats the purchase with pay type 1, so a chain that began in
                // loadBookChapter tries pay type 2 first and then 1.
                50012 -> buySingleChapter(token, chapterId, 1, isAutoBuy)
                else -> mView.showToast(result.message)
            }
        }, {
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }

    override fun buyChaptersInBulk(token: String, bookId: Int, ruleId: Int, payType: Int) {
        applySchedulers(earn().buyInBulk(token, ParamsUtils.getBuyMultipleChaptersBody(bookId, ruleId, payType))).subscribe({
            val result = JsonUtils.fromJson(it.string(), ResultContent::class.java)
            when (result.code) {
                0 -> mView.buyMultipleChaptersSuccess()
                // Both 50011 and 50012 end as a plain failure here, with no retry under another
                // pay type as the single-chapter path has.
                50011 -> mView.buyMultipleChaptersFail()
                50012 -> mView.buyMultipleChaptersFail()
                else -> mView.showToast(result.message)
            }
        }, {
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }

}
