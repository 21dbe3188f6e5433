/*
 * Declares the red-envelope hall calls for Retrofit: list, open, detail, the send conditions and
 * send. Each is a POST with the token header and a caller-built body, answered as a raw
 * ResponseBody in an Observable.
 */
package com.belvenor.lightgame.net

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** Filled by the screens that call it. */
interface RedEnvelopeService {
    @POST("redEnvelope/list")
    fun redEnvelopeList(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    /**
     * Only the envelope id goes in the path. Any other input, such as the thunder number the
     * hall's Presenter passes for an open, must be in the body.
     */
    @POST("redEnvelope/open/{id}")
    fun openRedEnvelope(@Path("id") id: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("redEnvelope/detail/{id}")
    fun getRedEnvelopeDetail(@Path("id") id: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("redEnvelope/sendCondition")
    fun getSendRedEnvelopeCondition(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("redEnvelope/send")
    fun sendRedEnvelope(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>
}
