/*
 * Starts the TooMee SDK for the current user. It applies the same user-id check as JqBoxUtils,
 * then builds a device id string prefixed by its kind. It then calls TooMeeManager.init and start
 * in that order. init receives the fixed mid and token, the user id and an image loader.
 */
package com.belvenor.lightgame.utils

import android.content.Context
import android.text.TextUtils
import com.belvenor.lightgame.R
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.view.TooMeeImageLoaderImpl
import com.toomee.mengplus.manager.TooMeeManager

object JxwUtils {
    private const val APP_MID = "YOUR_APP_MID"
    private const val APP_TOKEN = "YOUR_APP_TOKEN"

    fun start(context: Context) {
        if (checkIsEmpty()) {
            return
        }
        // With an empty android id the string becomes "oaid," plus AppState.baseUrl; otherwise it
        // is "android_id," plus the id.
        val deviceId = if (TextUtils.isEmpty(AppState.androidId)) {
            "oaid," + AppState.baseUrl
        } else {
            "android_id," + AppState.androidId
        }
        TooMeeManager.init(context, APP_MID, AppState.userId.toString(), APP_TOKEN, deviceId, TooMeeImageLoaderImpl())
        TooMeeManager.start(context)
    }

    /**
     * 用户ID为空或无效时提示并返回true
     */
    private fun checkIsEmpty(): Boolean {
        val userId = AppState.userId.toString()
        // This is a separate copy of the JqBoxUtils rule, so a change to one does not reach the
        // other.
        if (TextUtils.isEmpty(userId) || "0" == userId || userId.startsWith("0000")) {
            ToastUtils.show(R.string.account_can_not_empty_tip)
            return true
        }
        return false
    }

}
