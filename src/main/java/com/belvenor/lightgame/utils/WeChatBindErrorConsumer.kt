/*
 * Error handler for the WeChat bind request; it shows the generic loading-failure toast for any
 * throwable and ignores its details.
 */
package com.belvenor.lightgame.utils

import com.belvenor.lightgame.R
import io.reactivex.functions.Consumer

object WeChatBindErrorConsumer : Consumer<Throwable> {
    override fun accept(throwable: Throwable) {
        onBindError(throwable)
    }

    private fun onBindError(throwable: Throwable) {
        ToastUtils.show(R.string.loading_fail_tips_1)
    }

}
