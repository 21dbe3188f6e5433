/*
 * Same flow as the common ad code consumer, but a code-0 result is stored as video codes; any
 * other code leaves the store unchanged.
 */
package com.belvenor.lightgame.main

import com.belvenor.lightgame.bean.result.ResultAdCodeList
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.utils.JsonUtils
import io.reactivex.functions.Consumer
import okhttp3.ResponseBody

object VideoAdCodeSaver:Consumer<ResponseBody>{
    @Throws(Exception::class)
    override fun accept(body: ResponseBody) {
        saveVideoAdCodes(body)
    }

    private fun saveVideoAdCodes(body: ResponseBody) {
        // The body stream is consumed here and cannot be read again.
        val jsonString = body.string()
        val result: ResultAdCodeList = JsonUtils.fromJson<ResultAdCodeList>(
            jsonString,
            ResultAdCodeList::class.java
        )
        when (result.code) {
            0 -> {
                AdCodeStore.saveVideoCode(result.data)
            }
        }
    }
}
