/*
 * Consumer that reads a response body as JSON and, only when its code is 0, stores the listed ad
 * codes as common codes; other codes are dropped silently.
 */
package com.belvenor.lightgame.main

import com.belvenor.lightgame.bean.result.ResultAdCodeList
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.utils.JsonUtils
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

object AdCodeSaver:Consumer<ResponseBody> {
    @Throws(Exception::class)
    override fun accept(body: ResponseBody) {
        saveAdCodes(body)
    }

    private fun saveAdCodes(body: ResponseBody) {
        // string() consumes the body, so it can be read only once.
        val jsonString = body.string()
        val result: ResultAdCodeList = JsonUtils.fromJson<ResultAdCodeList>(
            jsonString,
            ResultAdCodeList::class.java
        )
        when (result.code) {
            0 -> {
                AdCodeStore.saveCommonCode(result.data)
            }
        }
    }
}
