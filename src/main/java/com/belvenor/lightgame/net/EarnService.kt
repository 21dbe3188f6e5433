package com.belvenor.lightgame.net

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** Filled by the screens that call it. */
interface EarnService {
    @POST("earn/activityList/{type}")
    fun getActivityList(@Path("type") type: String, @Body body: RequestBody?): Observable<ResponseBody>
}
