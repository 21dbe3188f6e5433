/*
 * Fetches share info for a token and passes the parsed reply to the view. Loading is shown first,
 * and every outcome ends in a success callback, a toast or hideLoading.
 */
package com.belvenor.lightgame.share

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultShareInfo
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

class SharePresenter(private val view: Share.View) : BasePresenter(), Share.Presenter {
    override fun getShareInfo(token: String) {
        view.showLoading()
        applySchedulers(share().getShareInfo(token, ParamsUtils.getEmptyBody()))
                .subscribe({
                    JsonUtils.fromJson(it.string(), ResultShareInfo::class.java).apply {
                        // A non-zero code whose message contains the quoted token text only hides
                        // loading and shows no toast.
                        if (code == 0) view.getShareInfoSuccess(data)
                        else if (!message.contains("token无效")) view.showToast(message) else view.hideLoading()
                    }
                }) { view.showToast(JsonUtils.getString(R.string.loading_fail_tips_2)) }
    }
}
