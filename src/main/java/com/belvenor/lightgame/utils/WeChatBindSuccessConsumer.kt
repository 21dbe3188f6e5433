/*
 * Success handler for the WeChat bind request. It parses the body into ResultContent, then shows a
 * success toast and refreshes user info when code is 0, otherwise it shows the server message.
 */
package com.belvenor.lightgame.utils

import com.belvenor.lightgame.R
import com.belvenor.lightgame.bean.result.ResultContent
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

object WeChatBindSuccessConsumer : Consumer<ResponseBody> {
    override fun accept(responseBody: ResponseBody) {
        onBindResponse(responseBody)
    }

    private fun onBindResponse(responseBody: ResponseBody) {
        // ResponseBody.string consumes the body, so it cannot be read a second time.
        val result = JsonUtils.fromJson(responseBody.string(), ResultContent::class.java)
        if (result.code == 0) {
            ToastUtils.show(R.string.bind_we_chat_success)
            // 刷新用户信息
            JsonUtils.refreshUserInfo()
        } else {
            ToastUtils.show(result.message)
        }
    }

}
