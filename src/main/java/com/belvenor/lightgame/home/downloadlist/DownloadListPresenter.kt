/*
 * Loads the challenge list for the download screen. It shows the loading state, sends the request
 * with an empty body, parses the raw response body as ResultChallengeList, and passes its data to
 * the view or shows a toast.
 */
package com.belvenor.lightgame.home.downloadlist

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultChallengeList
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

class DownloadListPresenter(private val view: DownloadList.View) : BasePresenter(), DownloadList.Presenter {
    override fun getDownloadList() {
        view.showLoading()
        applySchedulers(earn().getChallengeList(
            3, ParamsUtils.getEmptyBody()))
            .subscribe(Consumer {
                val json = (it as ResponseBody).string()

                val result = JsonUtils.fromJson(json, ResultChallengeList::class.java)
                // A code of 0 counts as success and any other code shows the server's message. A
                // failed request shows the fixed loading_fail_tips_2 string instead.
                if (result.code == 0) {
                    view.getDownloadListSuccess(result.data)
                } else {
                    view.showToast(result.message)
                }
            }, Consumer {
                view.showToast(JsonUtils.getString(R.string.loading_fail_tips_2))
            })
    }
}
