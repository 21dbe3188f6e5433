package com.belvenor.lightgame.net

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path

/** Home, tasks, sign-in and punch, books, activities and search. Token goes in the Authorization header. */
interface EarnService {
    @POST("activity/list/{position}")
    fun getActivityList(@Path("position") position: String, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("activity/byType/{type}")
    fun getChallengeList(@Path("type") type: Int, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("activity/detail/{id}")
    fun getActivityDetail(@Path("id") id: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("activity/syncTask/{id}")
    fun syncRedEnvelopeTask(@Path("id") id: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("activity/collection")
    fun collection(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("activity/unCollection")
    fun unCollection(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("task/list")
    fun getTaskList(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("task/receive/{id}")
    fun receiveReward(@Path("id") taskId: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("book/list")
    fun getBookList(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("book/info/{id}")
    fun bookInfo(@Path("id") bookId: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("book/chapter/{id}")
    fun bookChapter(@Path("id") chapterId: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("book/buyChapter")
    fun buyByRule(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("book/buyInBulk")
    fun buyInBulk(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("search/hotGame")
    fun getHotGame(@Body body: RequestBody?): Observable<ResponseBody>

    @POST("search/result")
    fun searchResult(@Body body: RequestBody?): Observable<ResponseBody>

    @POST("search/result")
    fun searchResultMore(@Body body: RequestBody?): Observable<ResponseBody>

    @POST("sign/record")
    fun signRecord(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("sign/receiveReward")
    fun receiveSignReward(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("punch/summary")
    fun punchSummary(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("punch/list/{type}")
    fun getPunchList(@Path("type") type: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("punch/joined/{type}")
    fun getParticipatingTaskList(@Path("type") type: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("punch/shortDetail/{type}")
    fun getPunchShortDetail(@Path("type") mainType: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("punch/longDetail/{type}")
    fun getPunchLongDetail(@Path("type") mainType: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("punch/apply")
    fun applyPunchActivity(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("punch/next")
    fun getNextPunchDetail(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>
}
