/*
 * Opens the TJSDK screen for the current user. It first rejects a missing user id with a toast,
 * and only then initialises and shows the SDK.
 */
package com.belvenor.lightgame.utils

import android.app.Activity
import com.fc.tjcpl.sdk.TJSDK
import com.belvenor.lightgame.R
import com.belvenor.lightgame.config.AppState

object TjSdkUtils {
    private const val TJ_APP_ID = "YOUR_TJ_APP_ID"
    private const val TJ_APP_SECRET = "YOUR_TJ_APP_SECRET"

    fun show(activity: Activity) {
        if (checkIsEmpty()) {
            return
        }
        // Init runs on every show call, so the SDK always gets the current AppState.userId.
        TJSDK.init(TJ_APP_ID, TJ_APP_SECRET, AppState.userId.toString())
        TJSDK.show(activity)
    }

    // Shows a tip and returns true when there is no valid user id
    private fun checkIsEmpty(): Boolean {
        val userId = AppState.userId.toString()
        // For example, userId 0 gives "0" and "00001234" starts with "0000", so both are rejected,
        // while 1234 passes.
        if (userId.isEmpty() || userId == "0" || userId.startsWith("0000")) {
            ToastUtils.showToast(R.string.account_can_not_empty_tip)
            return true
        }
        return false
    }
}
