/*
 * Pairs the search presenter, which loads hot games, loads history or clears history, with the
 * view callbacks that receive those lists or a toast message.
 */
package com.belvenor.lightgame.home.search

import com.belvenor.lightgame.bean.SearchHistoryBean
import com.belvenor.lightgame.bean.result.ResultSearchHotGame

interface Search {

    interface Presenter {

        fun getHotGame()

        fun getHistory()

        fun clearHistory()
    }

    interface View {

        fun getHotGameSuccess(list: List<ResultSearchHotGame.Data>)

        fun getHistorySuccess(list: List<SearchHistoryBean>)

        fun showToast(msg: String)
    }
}
