/*
 * Sets up the class d when the application starts. For a signed-in user, show passes it the user
 * id, a device-or-version value and the base URL. A guard stops the call and shows a tip when the
 * user id is missing.
 */
package com.belvenor.lightgame.utils

import android.app.Activity
import android.app.Application
import android.text.TextUtils

import com.belvenor.lightgame.R
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.config.Privacy
import jfq.wowan.com.myapplication.d

object DdzSdkUtils {

    private const val CID = ""
    private const val KEY = ""

    fun init(application: Application) {
        d.a(application, Privacy.AUTHORITY, true,true)
    }

    fun show(activity: Activity) {
        if (checkIsEmpty()) return

        // Falls back to the app version when no Android ID is known, so an empty androidId sends
        // appVersion as ext.
        val ext = if (TextUtils.isEmpty(AppState.androidId)) AppState.appVersion else AppState.androidId
        d.a(
            activity,
            CID,
            AppState.userId.toString(),
            ext,
            AppState.baseUrl,
            KEY)
    }

    private fun checkIsEmpty(): Boolean {
        val userId = AppState.userId.toString()
        // The all-zeros test rejects "0" as well as longer runs such as "000", and all() is also
        // true for an empty string.
        if (TextUtils.isEmpty(userId) || userId == "" || userId.all { it == '0' }) {
            ToastUtils.show(R.string.account_can_not_empty_tip)
            return true
        }
        return false
    }

}
