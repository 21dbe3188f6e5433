/*
 * Hands YwSDK the current user id and AppState.baseUrl at startup. refreshParam pushes the current
 * values of both again later.
 */
package com.belvenor.lightgame.utils

import android.app.Application
import android.text.TextUtils

import com.component.dly.xzzq_ywsdk.YwSDK
import com.belvenor.lightgame.config.AppState

object YwSdkUtils {

    private const val APP_ID = "2159"
    private const val APP_SECRET = ""

    fun init(application: Application) {
        YwSDK.init(
            application,
            APP_SECRET,
            APP_ID,
            AppState.userId.toString(),
            AppState.baseUrl
            )
    }

    fun refreshParam() {
        YwSDK.refreshMediaUserId(AppState.userId.toString())
        // baseUrl is sent only when it is non-empty, while the user id is always refreshed.
        if (!TextUtils.isEmpty(AppState.baseUrl))
            YwSDK.refreshOaid(AppState.baseUrl)
    }
}
