/*
 * Declares the share and team calls for Retrofit. Each is a POST that takes only the token header
 * and a caller-built body and yields the raw ResponseBody in an Observable. No path carries an id,
 * so every choice travels in the body.
 */
package com.belvenor.lightgame.net

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** Invite sharing and fight teams. */
interface ShareService {
    @POST("share/info")
    fun getShareInfo(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("share/receive")
    fun shareReceive(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("team/create")
    fun createTeam(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("team/info")
    fun getTeamInfo(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("team/rank")
    fun getTeamRank(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    /**
     * The new team name must be in the body.
     */
    @POST("team/updateName")
    fun updateTeamName(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>
}
