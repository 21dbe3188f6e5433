/*
 * Loads the search screen's data and hands it to the view: hot games come from a network request,
 * and search history comes from the local LitePal database. getHotGame parses the response body as
 * JSON and sends either the data or the server's message to the view. A failed request shows a
 * fixed loading-failure text instead.
 */
package com.belvenor.lightgame.home.search

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.SearchHistoryBean
import com.belvenor.lightgame.bean.result.ResultSearchHotGame
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody
import org.litepal.LitePal

class SearchPresenter(private val mView: Search.View) : BasePresenter(), Search.Presenter {

    override fun getHotGame() {
        applySchedulers(earn().getHotGame(ParamsUtils.instance.getEmptyBody())).subscribe(Consumer<ResponseBody> {
            val string = it.string()
            val resultSearchHotGame = JsonUtils.instance.fromJson(string, ResultSearchHotGame::class.java)
            // A code of 0 counts as success; any other code shows the server's message instead of
            // the data.
            if (resultSearchHotGame.code == 0) {
                mView.getHotGameSuccess(resultSearchHotGame.data)
            } else {
                mView.showToast(resultSearchHotGame.message)
            }
        }, Consumer<Throwable> {
            mView.showToast(JsonUtils.instance.getString(R.string.loading_fail_tips_1))
        })
    }

    override fun getHistory() {
        // Only the ten most recently updated history entries are read, newest first.
        val findAll = LitePal.limit(10).order("update_time desc").find(SearchHistoryBean::class.java)
        mView.getHistorySuccess(findAll)
    }

    override fun clearHistory() {
        LitePal.deleteAll(SearchHistoryBean::class.java)
        // Reloading after the delete passes the view a list with no rows, so it redraws through
        // the same callback as a normal load.
        getHistory()
    }
}
