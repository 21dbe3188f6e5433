/*
 * Observable source for the refresh-token chain; it emits no item, error or completion.
 */
package com.belvenor.lightgame.main

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody

object NoOpRefreshEmitter: ObservableOnSubscribe<ResponseBody>{
    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<ResponseBody>) {
    }
}
