/*
 * Contract for search results: a first page by keyword and further pages after lastId, answered by
 * list, empty, no-more-data, load-more-hidden or error states.
 */
package com.belvenor.lightgame.home.search.result

import com.belvenor.lightgame.bean.result.ResultSearchResult

interface SearchResult {
    interface View {
        fun showList(list: List<ResultSearchResult.Data>)
        fun showEmpty()
        fun showNoMoreData()
        fun hideLoadMore()
        fun showError(msg: String)
    }

    interface Presenter {
        fun getSearchResult(keyWord: String)
        fun getSearchResultMore(keyWord: String, lastId: Int)
    }
}
