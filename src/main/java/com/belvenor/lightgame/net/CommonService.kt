/*
 * Declares the common endpoints as Retrofit POST calls relative to ApiClient's base URL. Only init
 * returns a parsed ResultInit. The others return the raw ResponseBody, which callers parse
 * themselves, as MinePresenter does with getWechatConfig. init and getWechatConfig send no
 * Authorization header.
 */
package com.belvenor.lightgame.net

import com.belvenor.lightgame.bean.result.ResultInit
import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Start-up, ad codes, status, recommendations and ad rewards. Token goes in the Authorization header. */
interface CommonService {
    @POST("common/init")
    fun init(@Body body: RequestBody?): Observable<ResultInit>

    /**
     * A null token leaves the Authorization header out, since Retrofit skips null header values.
     */
    @POST("common/adCodeList")
    fun getAdCodeList(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("common/videoAdCodeList")
    fun getVideoAdCodeList(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("common/statusInfo")
    fun getStatusInfo(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("common/recommendGame")
    fun getRecommendGame(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("common/videoAdVerify")
    fun videoAdVerify(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("common/yunBaoCheck")
    fun yunBaoCheck(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("common/wechatConfig")
    fun getWechatConfig(@Body body: RequestBody?): Observable<ResponseBody>
}
