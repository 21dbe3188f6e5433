/*
 * Loads the first page of search results for a keyword and then later pages, and passes each
 * outcome to the view. Both calls build the request body with ParamsUtils.getSearchResultBody and
 * run the request through BasePresenter's applySchedulers before subscribing. The JSON body is
 * decoded into ResultSearchResult. Code 0 counts as success, so the view shows the data or an
 * empty state. Any other code shows the server message, and a failed request shows a fixed
 * loading-failure string.
 */
package com.belvenor.lightgame.home.search.result

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultSearchResult
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class SearchResultPresenter(private val mView: SearchResult.View)
    : BasePresenter(), SearchResult.Presenter  {

    override fun getSearchResult(keyWord: String) {
        // The null cursor marks this as a first-page request; getSearchResultMore passes lastId in
        // the same slot.
        applySchedulers(earn().searchResult(ParamsUtils.getSearchResultBody(keyWord, null)))
            .subscribe(
                { body ->
                    val result = JsonUtils.fromJson(body.string(), ResultSearchResult::class.java)
                    if(result.code == 0) {
                        // On the first page, no data means the keyword matched nothing, so the
                        // full empty state is shown.
                        if (result.data.isEmpty()) {
                            mView.showEmpty()
                        } else {
                            mView.showList(result.data)
                        }
                    } else {
                        mView.showError(result.message)
                    }
                },
                { e ->
                    mView.showError(JsonUtils.getString(R.string.loading_fail_tips_1))
                }
            )
    }

    override fun getSearchResultMore(keyWord: String, lastId: Int) {
        applySchedulers(earn().searchResultMore(ParamsUtils.getSearchResultBody(keyWord, lastId)))
            .subscribe(
                { body ->
                    val result = JsonUtils.fromJson(body.string(), ResultSearchResult::class.java)
                    if(result.code == 0) {
                        // On a later page, no data means the list has ended, so only the
                        // no-more-data state is shown.
                        if (result.data.isEmpty()) {
                            mView.showNoMoreData()
                        } else {
                            mView.showList(result.data)
                        }
                    } else {
                        // hideLoadMore is called only for a nonzero lastId, so a call with lastId
                        // 0 leaves the load-more indicator alone and just shows the error.
                        if(lastId != 0) mView.hideLoadMore()
                        mView.showError(result.message)
                    }
                },
                { e ->
                    if(lastId != 0) mView.hideLoadMore()
                    mView.showError(JsonUtils.getString(R.string.loading_fail_tips_1))
                }
            )
    }
}
