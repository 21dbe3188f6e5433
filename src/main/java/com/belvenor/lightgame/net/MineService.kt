package com.belvenor.lightgame.net

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Account: login, profile, daily login, update check, bindings. */
interface MineService {
    @POST("user/deviceLogin")
    fun deviceLogin(@Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/refreshToken")
    fun refreshToken(@Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/info")
    fun getUserInfo(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/dailyLogin")
    fun dailyLogin(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("common/checkUpdate")
    fun checkUpdate(@Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/bindWeChat")
    fun bindWeChat(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>
}
