/*
 * Runs the main screen's network requests and hands results to the view. init fetches app
 * parameters, retrying on errors, and then loads ad codes. refreshUserInfo logs in by device or by
 * stored refresh token, saves the new tokens and fetches user info, then reports a daily login
 * using the token field that saveData filled. The remaining methods each fetch one resource, parse
 * the JSON body and act only on code 0. One Handler schedules the delayed retries and the
 * interaction ad.
 */
package com.belvenor.lightgame.main

import android.content.pm.PackageInfo
import android.os.Handler
import android.text.TextUtils
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.bean.result.ResultDailyLogin
import com.belvenor.lightgame.bean.result.ResultIndexStatusInfo
import com.belvenor.lightgame.bean.result.ResultInit
import com.belvenor.lightgame.bean.result.ResultLogin
import com.belvenor.lightgame.bean.result.ResultRecommendGame
import com.belvenor.lightgame.bean.result.ResultUpdate
import com.belvenor.lightgame.bean.result.ResultUserInfo
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.config.Privacy
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ParamsUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import io.reactivex.Observable
import okhttp3.ResponseBody

class MainPresenter(view: Main.View): BasePresenter(), Main.Presenter {
    /**
     * Set by saveData after a successful login and read by notifyDailyLogin; reading it before any
     * login succeeds throws.
     */
    private lateinit var token:String
    private var view = view
    /**
     * Counts failed init attempts and is never reset, so later init calls share the same budget.
     */
    private var retryTimes = 0
    private val maxRetryTimes = 3
    /**
     * Created without a Looper argument, so it posts to the looper of the thread that builds the
     * presenter.
     */
    private val handler = Handler()

    override fun init() {
        val resultObs: Observable<ResultInit> = common().init(ParamsUtils.getInitBody())
        val result = applySchedulers(resultObs)
        // A response with code 0 parses the key, loads ad codes, then tells the view; a non-zero
        // code only shows the server message and is not retried.
        result.subscribe({
            if (it.code == 0){
                AppState.parseEncodedParam(it.data.key)
                getAdCodeList()
                view.initSuccess()
            } else {
                ToastUtils.show(it.message)
            }
        },{
            it.printStackTrace()
            // Errors from the request or from the success handler above trigger a retry.
            retryInit()
        })
    }

    private fun retryInit() {
        retryTimes++
        if (retryTimes <= maxRetryTimes){
            ToastUtils.show(R.string.retry_init_please_wait)
            val r = Runnable {
                init()
            }
            handler.postDelayed(r, 3000)
        } else{
            ToastUtils.show(R.string.retry_init_fail)
        }
    }

    override fun getAdCodeList() {
        // Uses the token stored in shared preferences, which saveData writes only after a login
        // succeeds.
        val obs: Observable<ResponseBody> = common().getAdCodeList(SharedPrefUtils.getInstance().getToken(), ParamsUtils.getEmptyBody())
        applySchedulers(obs).subscribe(AdCodeSaver)
    }

    override fun getVideoAdCodeList(token: String) {
        val obs: Observable<ResponseBody> = common().getVideoAdCodeList(token, ParamsUtils.getEmptyBody())
        applySchedulers(obs).subscribe(VideoAdCodeSaver)
    }

    override fun refreshUserInfo() {
        val refreshToken = SharedPrefUtils.getInstance().getRefreshToken()
        // With no stored refresh token the device logs in anew; otherwise the refresh token is
        // exchanged for new tokens.
        if (TextUtils.isEmpty(refreshToken)){
            val loginObs = mine().deviceLogin(ParamsUtils.getEmptyBody()).flatMap { responseBody ->
                val jsonString = responseBody.string()
                val loginResult: ResultLogin = JsonUtils.fromJson(jsonString, ResultLogin::class.java)
                // On code 0 the new tokens are saved before user info is fetched with the fresh
                // token; any other code ends in a silent source, so the subscriber receives
                // nothing.
                when (loginResult.code) {
                    0 -> {
                        saveData(loginResult.data)
                        mine().getUserInfo(loginResult.data.token, ParamsUtils.getEmptyBody())
                    }
                    else -> Observable.create(NoOpEmitter)
                }
            }
            val result = applySchedulers(loginObs)
            result.subscribe({
                val jsonString = it.string()
                val userInfoResult: ResultUserInfo = JsonUtils.fromJson(jsonString, ResultUserInfo::class.java)
                when (userInfoResult.code) {
                    0 -> {
                        AppState.saveUserInfo(userInfoResult)
                        // token here is the field filled by saveData in the flatMap above, not a
                        // parameter.
                        notifyDailyLogin(token)
                        view.refreshUserInfoSuccess(userInfoResult)
                    }
                    else -> {
                    }
                }
            }, ThrowablePrinter)
        } else {
            // The !! holds because the empty check above already sent null or empty values to the
            // device-login branch.
            val useInfoObs = mine().refreshToken(ParamsUtils.getRefreshTokenBody(refreshToken!!)).flatMap { responseBody ->
                val jsonString = responseBody.string()
                val loginResult: ResultLogin = JsonUtils.fromJson(jsonString, ResultLogin::class.java)
                when (loginResult.code) {
                    0 -> {
                        saveData(loginResult.data)
                        mine().getUserInfo(loginResult.data.token, ParamsUtils.getEmptyBody())
                    }
                    // Clearing the refresh token makes the nested refreshUserInfo call take the
                    // device-login branch; the created source itself never emits, so this chain's
                    // subscriber sees nothing.
                    50000 -> {
                        SharedPrefUtils.getInstance().putRefreshToken("")
                        Observable.create<ResponseBody> { e -> refreshUserInfo() }
                    }
                    else -> Observable.create(NoOpRefreshEmitter)
                }
            }
            val result = applySchedulers(useInfoObs)
            result.subscribe({
                val jsonString = it.string()
                val userInfoResult: ResultUserInfo = JsonUtils.fromJson(jsonString, ResultUserInfo::class.java)
                when (userInfoResult.code) {
                    0 -> {
                        AppState.saveUserInfo(userInfoResult)
                        notifyDailyLogin(token)
                        view.refreshUserInfoSuccess(userInfoResult)
                    }
                    else -> {
                    }
                }
            }, RefreshErrorPrinter)
        }
    }

    override fun getStatusInfo(token: String) {
        val obs = common().getStatusInfo(token, ParamsUtils.getEmptyBody())
        // A code-0 result is saved, its interactive ad URL is copied into Privacy, and the data is
        // passed to the view.
        applySchedulers(obs).subscribe {
            val jsonString = it.string()
            val indexStatusResult: ResultIndexStatusInfo = JsonUtils.fromJson(jsonString, ResultIndexStatusInfo::class.java)
            when (indexStatusResult.code) {
                0 -> {
                    AppState.saveIndexStatus(indexStatusResult.data)
                    Privacy.INTERACTIVE_AD_URL = indexStatusResult.data.interactive_ad_url
                    view.getStatusInfoSuccess(indexStatusResult.data)
                }
                else -> {
                }
            }
        }
    }

    override fun getUpdateVersion(packageName: String) {
        val result = mine().checkUpdate(ParamsUtils.getUpdateBody(packageName))
        applySchedulers(result).subscribe {
            val jsonString = it.string()
            val updateResult: ResultUpdate = JsonUtils.fromJson(jsonString, ResultUpdate::class.java)
            when (updateResult.code) {
                0 -> {
                    try {
                        // Example: server version "12", installed versionCode 10 and a matching
                        // package name show the dialog; a non-numeric version is caught and only
                        // logged.
                        val newestVersion: Int = updateResult.data.version.toInt()
                        val currentInfo: PackageInfo = JsonUtils.getPackageInfo()!!
                        val currentVersion = currentInfo.versionCode
                        if (currentVersion < newestVersion && updateResult.data.pkg_name == packageName) {
                            view.showUpdateDialog(updateResult.data)
                        }
                    } catch (e: NumberFormatException){
                        e.printStackTrace()
                    }
                }
            }
        }
    }

    override fun checkShowInteractionAd() {
        if (JsonUtils.isShowInteraction) {
            val toggleRunnable = Runnable {
                view.showInteractionAd()
            }
            // Shows the interaction ad after one minute; each call posts its own delayed runnable.
            handler.postDelayed(toggleRunnable, 60000)
        }
    }

    override fun getRecommendGame(token: String) {
        val resultObs = common().getRecommendGame(token, ParamsUtils.getEmptyBody())
        val result = applySchedulers(resultObs)
        result.subscribe {
            val jsonString = it.string()
            val recommendGames = JsonUtils.fromJson(jsonString, ResultRecommendGame::class.java)
            if (recommendGames.code == 0 && recommendGames.data.isNotEmpty()) {
                // Each type-2 entry with items saves its list and notifies the view, so several
                // such entries cause several saves and callbacks.
                recommendGames.data.forEach{
                    // entries of type 1 are not stored
                    if (it.recommend_type == 1 && it.item_list.isNotEmpty()) {
                    }
                    //type 为2表示推荐游戏列表
                    if (it.recommend_type == 2 && it.item_list.isNotEmpty()) {
                        AppState.saveRecommendGames(it.item_list)
                        view.getRecommendGameSuccess()
                    }
                }

            }
        }
    }

    /**
     * Fills the token field and persists both tokens, which later calls such as getAdCodeList read
     * back from preferences.
     */
    private fun saveData(loginResult: ResultLogin.Data){
        token = loginResult.token
        SharedPrefUtils.getInstance().putRefreshToken(loginResult.refresh_token)
        SharedPrefUtils.getInstance().putToken(loginResult.token)
    }

    private fun notifyDailyLogin(token: String){
        val obs = mine().dailyLogin(token, ParamsUtils.getEmptyBody())
        // A code-0 reply stores the total login days and passes the first-login flag to the view;
        // other codes are ignored.
        applySchedulers(obs).subscribe{
            val jsonString = it.string()
            val dailyLoginResult: ResultDailyLogin = JsonUtils
                .fromJson(jsonString, ResultDailyLogin::class.java)
            when (dailyLoginResult.code) {
                0 -> {
                    AppState.loginTotalDays = dailyLoginResult.data.login_total_days
                    view.isFirstLogin(dailyLoginResult.data.is_first_login)
                }
                else -> {
                }
            }
        }
    }

}
