/*
 * Shows, hides and checks the soft keyboard through the system InputMethodManager, looking the
 * manager up from the given Context or Activity on each call.
 */
package com.belvenor.lightgame.utils

import android.app.Activity
import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

object InputMethodUtil {

    /**
     * 打开软键盘
     * @param mEditText
     * @param context
     */
    fun showInputMethod(mEditText: EditText, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY)
    }

    /**
     * 关闭软键盘
     * @param mEditText
     * @param context
     */
    fun closeInputMethod(mEditText: EditText, context: Context) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(mEditText.windowToken, 0)
    }

    /**
     * 关闭软键盘
     * @param activity
     */
    fun closeInputMethod(activity: Activity) {
        // Without a focused view there is no window token to hide from, so nothing is done.
        if (activity.currentFocus != null) {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(activity.currentFocus?.windowToken, 0)
        }
    }


    /**
     * 判断软键盘是否打开
     */
    fun isSoftInputShow(activity: Activity): Boolean {
        // peekDecorView returns null before the window's decor exists, and then the result is
        // false without querying the manager.
        val screenHeight = activity.window.peekDecorView()?.let {
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            // Treated as shown when the manager is active and the window has a focused view; no
            // screen or keyboard height is measured.
            imm.isActive && activity.window.currentFocus != null
        }
                ?: false
        return screenHeight
    }
}
