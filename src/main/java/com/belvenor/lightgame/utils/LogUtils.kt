/*
 * Thin wrapper over android.util.Log. Every method logs only while ISCLOSELOG is false, and the
 * single-argument overloads use the fixed TAG. e(bean) serializes the object with a new Gson on
 * each call and prints the stack trace if serialization throws.
 */
package com.belvenor.lightgame.utils

import android.util.Log
import com.google.gson.Gson

object LogUtils {
    private const val TAG = "**************"
    /**
     * Setting this to true silences every method here.
     */
    private const val ISCLOSELOG = false

    fun v(tag: String, msg: String) {
        if (!ISCLOSELOG) {
            Log.v(tag, msg)
        }
    }

    fun d(tag: String, msg: String) {
        if (!ISCLOSELOG) {
            Log.d(tag, msg)
        }
    }

    fun i(tag: String, msg: String) {
        if (!ISCLOSELOG) {
            Log.i(tag, msg)
        }
    }

    fun i(msg: String) {
        i(TAG, msg)
    }

    fun w(tag: String, msg: String) {
        if (!ISCLOSELOG) {
            Log.w(tag, msg)
        }
    }

    fun e(tag: String, msg: String) {
        if (!ISCLOSELOG) {
            Log.e(tag, msg)
        }
    }

    fun e(msg: String) {
        e(TAG, msg)
    }

    fun e(bean: Any?) {
        if (!ISCLOSELOG) {
            try {
                Log.e(TAG, Gson().toJson(bean))
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

}
