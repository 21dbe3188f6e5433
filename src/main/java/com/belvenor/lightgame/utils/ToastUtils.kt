/*
 * Shows a custom toast with a text line and a success or warning icon. One Toast and its views are
 * created lazily and reused. Every show call posts its work to the main looper, so callers on any
 * thread are fine. Each call overwrites the shared text and icon before showing.
 */
package com.belvenor.lightgame.utils

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.belvenor.lightgame.R

@SuppressLint("ShowToast")
object ToastUtils {
    /**
     * Both fields point to this same object, so Java callers can use either name.
     */
    @JvmField val instance = this
    @JvmField val helper = this

    /**
     * These are created together by initToast and touched only inside main-thread posts, which
     * keeps access to them serialised.
     */
    private var mToast: Toast? = null
    private var mText: TextView? = null
    private var mImage: ImageView? = null
    private val sMainHandler = Handler(Looper.getMainLooper())

    fun showToast(@StringRes resId: Int) {
        show(resId, false)
    }

    fun showToast(msg: String) {
        show(msg, false)
    }

    fun showCompleteToast(@StringRes resId: Int) {
        show(resId, true)
    }

    fun showCompleteToast(msg: String) {
        show(msg, true)
    }

    /**
     * isComplete true picks the right-tick icon and false picks the warning icon. The string
     * overload below works the same way.
     */
    fun show(msg: String, isComplete: Boolean = false) {
        sMainHandler.post {
            // The toast is built on the first post, so the first toast also triggers the layout
            // inflation.
            if (mToast == null) {
                initToast()
            }
            mText?.text = msg
            if (isComplete) {
                mImage?.setImageResource(R.drawable.ic_toast_right)
            } else {
                mImage?.setImageResource(R.drawable.ic_toast_warning)
            }
            // If initToast failed, these null-safe calls quietly do nothing instead of crashing.
            mToast?.show()
        }
    }

    fun show(@StringRes resId: Int, isComplete: Boolean = false) {
        sMainHandler.post {
            if (mToast == null) {
                initToast()
            }
            // The string resource is resolved inside the post, on the main thread, just before it
            // is shown.
            mText?.text = JsonUtils.helper.getString(resId)
            if (isComplete) {
                mImage?.setImageResource(R.drawable.ic_toast_right)
            } else {
                mImage?.setImageResource(R.drawable.ic_toast_warning)
            }
            mToast?.show()
        }
    }

    private fun initToast() {
        try {
            // Uses the application context, so the cached toast does not hold on to any Activity.
            mToast = Toast(JsonUtils.helper.getAppContext())
            val inflater = JsonUtils.helper.getAppContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.toast_view, null)
            mText = view.findViewById<TextView>(R.id.tv_toast) as TextView
            mImage = view.findViewById<ImageView>(R.id.iv_toast) as ImageView
            mToast?.setGravity(Gravity.CENTER, 0, 0)
            mToast?.duration = Toast.LENGTH_SHORT
            mToast?.view = view
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
