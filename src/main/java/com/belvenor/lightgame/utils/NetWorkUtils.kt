/*
 * Binds a WeChat account. It sends the stored token and a ParamsUtils body built from the code
 * through the BasePresenter scheduler wrapper, and routes the results to the two consumer
 * singletons.
 */
package com.belvenor.lightgame.utils

import com.belvenor.lightgame.base.BasePresenter

object NetWorkUtils : BasePresenter() {
    fun bindWeChat(code: String) {
        val token = SharedPrefUtils.instance.getToken()
        applySchedulers(mine().bindWeChat(token, ParamsUtils.getBindWeChatBody(code)))
                .subscribe(WeChatBindSuccessConsumer, WeChatBindErrorConsumer)
    }

}
