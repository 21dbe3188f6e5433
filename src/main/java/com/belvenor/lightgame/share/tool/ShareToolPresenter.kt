/*
 * Runs the two share requests and routes each outcome to the view. Both methods send the token
 * with a request body, pass the call through applySchedulers from BasePresenter, read the raw
 * response body as JSON and treat code 0 as success.
 */
package com.belvenor.lightgame.share.tool

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultContent
import com.belvenor.lightgame.bean.result.ResultShareInfo
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils

import okhttp3.ResponseBody

class ShareToolPresenter(private val mView: ShareTool.View) : BasePresenter(), ShareTool.Presenter {
    override fun getShareInfo(token: String) {
        val disposable = share().getShareInfo(
            token,
            ParamsUtils.getEmptyBody()
        )
//3.订阅运行并处理结果
        applySchedulers(disposable).subscribe({ responseBody ->
            val json = (responseBody as ResponseBody).string()
            val resultShareInfo = JsonUtils.fromJson(json, ResultShareInfo::class.java)
            // A nonzero code first shows the server message, then lets the view fall back to its
            // default card.
            if (resultShareInfo.code == 0) {
                mView.getShareInfoSuccess(resultShareInfo.data)
            } else {
                mView.showToast(resultShareInfo.message)
                mView.getShareInfoFail()
            }
        }, { throwable ->
            throwable.printStackTrace()
            // On a request failure there is no toast; the view goes straight to the fallback.
            mView.getShareInfoFail()
        })
    }

    override fun shareReceive(token: String, type: Int, id: Int) {
        val disposable = share().shareReceive(
            token,
            ParamsUtils.getShareReceiveBody(type, id)
        )
//3.订阅运行并处理结果
        applySchedulers(disposable).subscribe({ responseBody ->
            val json = (responseBody as ResponseBody).string()
            // Only the code and message are read, so the generic content result type is enough.
            val resultSendSms = JsonUtils.fromJson(json, ResultContent::class.java)
            if (resultSendSms.code == 0) {
                mView.shareReceiveSuccess()
            } else {
                mView.showToast(resultSendSms.message)
            }
        }, { throwable ->
            throwable.printStackTrace()
            // Unlike getShareInfo there is no fail callback here; the user sees a generic
            // loading-failure string.
            mView.showToast(JsonUtils.getString(R.string.loading_fail_tips_1))
        })
    }
}
