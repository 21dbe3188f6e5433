/*
 * Fetches the collection list for a token and reports back to the view, signalling loading first,
 * then either the parsed data or an error message.
 */
package com.belvenor.lightgame.mine.collection

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultCollectionList
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import io.reactivex.functions.Consumer

class CollectionPresenter(private val mView: Collection2.View2) : BasePresenter(), Collection2.Presenter {

    override fun getCollectionList(token: String) {
        // The spinner starts before the request is sent, so every path below ends in a view call
        // that stops it.
        mView.showLoading()
        applySchedulers(
                mine().getCollectionList(token, ParamsUtils.getEmptyBody())
        ).subscribe(Consumer {

            // The raw response body is parsed as ResultCollectionList; only code 0 counts as
            // success, and any other code shows the server's message.
            val result = JsonUtils.fromJson(it.string(), ResultCollectionList::class.java)

            if (result.code == 0) {
                mView.getCollectionListSuccess(result.data)
            } else {
                mView.showToast(result.message)
            }

        }, Consumer {
            // A failed request, as opposed to a failed result code, shows a fixed string resource
            // instead of server text.
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }
}
