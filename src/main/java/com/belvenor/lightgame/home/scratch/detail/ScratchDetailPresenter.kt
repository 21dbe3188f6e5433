/*
 * Loads the scratch-card detail and the scratch list, and submits a scratch action, for the
 * scratch detail view. Each call sends one request and parses the response body into its result
 * bean. A code of 0 passes the bean's data to the view. Any other code shows the server's message,
 * and a failed request shows a fixed string resource.
 */
package com.belvenor.lightgame.home.scratch.detail

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultScratch
import com.belvenor.lightgame.bean.result.ResultScratchDetail
import com.belvenor.lightgame.bean.result.ResultScratchList
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import io.reactivex.functions.Consumer

class ScratchDetailPresenter(private val mView: ScratchDetail.View)
    : BasePresenter(), ScratchDetail.Presenter {

    override fun getScratchDetail(token: String, id: Int) {
        // Only this method shows a loading indicator before its request; the list and scratch
        // calls do not.
        mView.showLoading()
        applySchedulers(welfare().getScratchDetail(id, token, ParamsUtils.instance.getEmptyBody())).subscribe(Consumer { body ->
            val data = JsonUtils.fromJson(body.string(), ResultScratchDetail::class.java)
            // Code 0 marks success. For example, a code of 1 skips data.data and shows
            // data.message instead.
            if (data.code == 0) {
                mView.showScratchDetail(data.data)
            } else {
                mView.showMessage(data.message)
            }
        }, Consumer {
            // RxJava sends exceptions thrown inside the success consumer here, such as a fromJson
            // failure, along with request errors. Both show the same localized tip.
            mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_2))
        })
    }

    override fun getScratchList(token: String) {
        applySchedulers(welfare().getScratchList(token, ParamsUtils.instance.getEmptyBody())).subscribe(Consumer { body ->
            val data = JsonUtils.fromJson(body.string(), ResultScratchList::class.java)
            if (data.code == 0) {
                mView.showScratchList(data.data)
            } else {
                mView.showMessage(data.message)
            }
        }, Consumer { mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_2)) })
    }

    override fun scratch(token: String, id: Int, awardType: Int) {
        // The award type goes into the request body through getScratchBody, while id and token are
        // passed as separate arguments. A failure shows loading_fail_tips_1 rather than the tips_2
        // used by the two fetches.
        applySchedulers(welfare().scratch(id, token, ParamsUtils.instance.getScratchBody(awardType)))
                .subscribe(Consumer { body ->
                    val data = JsonUtils.fromJson(body.string(), ResultScratch::class.java)
                    if (data.code == 0) {
                        mView.showScratch(data.data)
                    } else {
                        mView.showMessage(data.message)
                    }
                }, Consumer { mView.showMessage(JsonUtils.getString(R.string.loading_fail_tips_1)) })
    }
}
