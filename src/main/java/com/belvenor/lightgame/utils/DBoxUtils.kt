/*
 * Wraps the DBox SDK. init sets it up with a context, and openTaskList opens its task list for the
 * current user, unless a guard finds no usable account id.
 */
package com.belvenor.lightgame.utils

import android.app.Activity
import android.content.Context
import android.text.TextUtils

import com.valmeren.boxsdk.DBox
import com.belvenor.lightgame.R
import com.belvenor.lightgame.config.AppState

object DBoxUtils {

    private const val MEDIAID = "1007"

    fun init(context: Context) {
        DBox.boxInit(context)
    }

    fun openTaskList(activity: Activity) {
        // When checkIsEmpty is true it has already shown the account tip, so there is nothing left
        // to do here.
        if (checkIsEmpty()) return

        DBox.boxTaskList(activity, MEDIAID, AppState.userId.toString())

    }

    private fun checkIsEmpty(): Boolean {
        val userId = AppState.userId.toString()
        // The id is turned into a string first, so a user id of 0 becomes "0" and is treated the
        // same as an empty id.
        if (TextUtils.isEmpty(userId) || userId == "0") {
            ToastUtils.show(R.string.account_can_not_empty_tip)
            return true
        }
        return false
    }

}
