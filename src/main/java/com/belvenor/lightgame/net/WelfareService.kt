package com.belvenor.lightgame.net

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** Lottery (guess picture), scratch cards and the luck wheel. Token goes in the Authorization header. */
interface WelfareService {
    @POST("lottery/list")
    fun getLotteryList(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("lottery/image/{id}")
    fun getLotteryImage(@Path("id") id: Int, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("lottery/openSingle")
    fun openSingleCard(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("lottery/openRemain")
    fun openRemainCard(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("scratch/list")
    fun getScratchList(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("scratch/detail/{id}")
    fun getScratchDetail(@Path("id") id: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("scratch/scratch/{id}")
    fun scratch(@Path("id") id: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("luckWheel/info")
    fun getLuckWheelInfo(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("luckWheel/draw")
    fun drawLuckWheel(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("luckWheel/exchange/{id}")
    fun exchangeItems(@Path("id") itemId: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("luckWheel/itemDetail/{id}")
    fun getItemsDetail(@Path("id") itemId: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("welfare/scratchList")
    fun getNewScratchList(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("welfare/scratch/{game}/buy")
    fun buyScratch(@Path("game") game: String, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("welfare/scratch/{game}/erase")
    fun reportScratch(@Path("game") game: String, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("wechatRedEnvelope/info")
    fun getRedEnvelopeInfo(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("wechatRedEnvelope/receive")
    fun receiveRedEnvelope(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

}
