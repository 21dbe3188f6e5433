/*
 * Observable source that emits no item, error or completion, so downstream subscribers just wait.
 */
package com.belvenor.lightgame.main

import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import okhttp3.ResponseBody

object NoOpEmitter: ObservableOnSubscribe<ResponseBody>{
    @Throws(Exception::class)
    override fun subscribe(e: ObservableEmitter<ResponseBody>) {
    }
}
