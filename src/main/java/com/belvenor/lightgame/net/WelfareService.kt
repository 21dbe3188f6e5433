package com.belvenor.lightgame.net

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** Filled by the screens that call it. */
interface WelfareService {
    @POST("welfare/scratchList")
    fun getNewScratchList(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("welfare/lotteryList")
    fun getLotteryList(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("welfare/scratch/{game}/buy")
    fun buyScratch(@Path("game") game: String, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("welfare/scratch/{game}/erase")
    fun reportScratch(@Path("game") game: String, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("wechatRedEnvelope/info")
    fun getRedEnvelopeInfo(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("wechatRedEnvelope/receive")
    fun receiveRedEnvelope(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>
}
