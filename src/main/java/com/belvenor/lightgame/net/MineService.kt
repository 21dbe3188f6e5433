/*
 * Declares the account, wallet and withdraw calls for Retrofit. All but upload POST to a path
 * under the base URL and hand back the raw ResponseBody in an Observable for the caller to parse.
 * upload is a PUT to the address passed through @Url, and it sends no Authorization header.
 * Because upload returns Response<ResultContent>, Retrofit needs a converter able to build
 * ResultContent. That Response also keeps the HTTP status, so a non-2xx answer arrives through
 * onNext rather than as an error. Nothing is sent until the caller subscribes.
 */
package com.belvenor.lightgame.net

import io.reactivex.Observable
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Url
import retrofit2.Response
import com.belvenor.lightgame.bean.result.ResultContent
import retrofit2.http.Path

/** Account: login, profile, daily login, update check, bindings. */
interface MineService {
    /**
     * Takes no token, as do refreshToken, checkUpdate and mobileLogin, so these calls can be made
     * before any token is stored.
     */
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

    @POST("user/achievement")
    fun getAchievementInfo(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/banner")
    fun getBanner(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    /**
     * The invitation code itself is not in the path, so it must be in the body.
     */
    @POST("user/bindInviteCode")
    fun bindInvitationCode(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/mobileCode")
    fun getMobileCode(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/bindPhone")
    fun bindPhone(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/bindIdentity")
    fun certifyRealName(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/bindPhoneAndIdentity")
    fun bindPhoneAndIdentity(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/mobileLogin")
    fun mobileLogin(@Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/uploadInit")
    fun uploadInit(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/modify")
    fun modifyUserInfo(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/collectionList")
    fun getCollectionList(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/address")
    fun getShippingAddress(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("user/updateAddress")
    fun updateShippingAddress(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    /**
     * The wallet calls pair an info call with a log call, one pair for rmb and one for coin; each
     * takes the token and a caller-built body.
     */
    @POST("wallet/rmbInfo")
    fun getWalletRmbInfo(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("wallet/coinInfo")
    fun getWalletCoinInfo(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("wallet/rmbLog")
    fun getWalletRmbLog(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("wallet/coinLog")
    fun getWalletCoinLog(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("withdraw/exchangeConfig")
    fun getWithdrawConfig(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("withdraw/wechatConfig")
    fun getWechatWithdrawConfig(@Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    /**
     * The id fills the withdraw/exchange path; withdrawWechat below has the same shape under
     * withdraw/wechat.
     */
    @POST("withdraw/exchange/{id}")
    fun withdraw(@Path("id") id: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("withdraw/wechat/{id}")
    fun withdrawWechat(@Path("id") id: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    /**
     * getWithdrawRecordCoin reads the exchange records and getWithdrawRecordExchange reads the
     * wechat records. When wiring a screen, choose by path, not by method name.
     */
    @POST("withdraw/exchangeRecords/{type}")
    fun getWithdrawRecordCoin(@Path("type") type: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    @POST("withdraw/wechatRecords/{type}")
    fun getWithdrawRecordExchange(@Path("type") type: Int, @Header("Authorization") token: String?, @Body body: RequestBody?): Observable<ResponseBody>

    /** Sends a file to the address uploadInit gave. */
    @PUT
    fun upload(@Url url: String, @Body body: RequestBody): Observable<Response<ResultContent>>
}
