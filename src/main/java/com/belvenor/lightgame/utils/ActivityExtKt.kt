/*
 * Builds an explicit Intent for activity class T, runs the caller's block to configure it, then
 * starts it through JsonUtils.helper.
 */
package com.belvenor.lightgame.utils

import android.app.Activity
import android.content.Intent

inline fun <reified T> startActivity(activity: Activity, noinline block: Intent.() -> Unit) {
    val intent = Intent(activity, T::class.java)
    intent.block()
    JsonUtils.helper.startActivity(activity, intent)
}
