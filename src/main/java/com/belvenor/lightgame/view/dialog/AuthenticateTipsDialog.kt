/*
 * Shows a tips dialog in one of two modes, picked by isActive. The active-days mode renders the
 * caller's HTML content and offers an acknowledge button. The other mode prompts the user to set a
 * WeChat account and offers a set-now button. On click, the confirm button's current label decides
 * whether OnDialogClickListener.onBindWechat is called before the dialog dismisses.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.belvenor.lightgame.R
import com.belvenor.lightgame.utils.JsonUtils

class AuthenticateTipsDialog(context: Context,
                             private val isActive: Boolean,
                             private val content: String,
                             private val listener: OnDialogClickListener)
    : Dialog(context, R.style.my_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_authenticate_tips)
        // With cancel disabled, back presses and outside touches leave the dialog open, so the two
        // buttons are the only ways to close it.
        setCancelable(false)
        findViewById<Button>(R.id.bt_authenticate_tips_close).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.bt_authenticate_tips_confirm).setOnClickListener {
            // The label is read at click time, so whatever the chosen mode assigned is what the
            // comparison below sees.
            val bt = findViewById<Button>(R.id.bt_authenticate_tips_confirm)
            // Only the "set now" state asks the listener to bind WeChat
            if (bt.text == JsonUtils.getString(R.string.set_now)) {
                listener.onBindWechat()
            }
            dismiss()
        }
        // The chosen mode sets the confirm label that the click handler reads. For example,
        // isActive = false gives set_now, so a click calls onBindWechat; isActive = true gives
        // i_know, so a click only dismisses.
        if (isActive) {
            showActiveDaysTips()
        } else {
            showSetWechatTips()
        }
    }

    private fun showActiveDaysTips() {
        findViewById<ImageView>(R.id.iv_authenticate_tips_wechat).visibility = View.GONE
        // Only this mode uses the content parameter, parsed as HTML so its tags render as styled
        // text.
        findViewById<TextView>(R.id.tv_authenticate_tips_content).text = (Html.fromHtml(content))
        findViewById<Button>(R.id.bt_authenticate_tips_confirm).setText(R.string.i_know)
    }

    private fun showSetWechatTips() {
        findViewById<ImageView>(R.id.iv_authenticate_tips_wechat).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tv_authenticate_tips_content).text = (JsonUtils.getString(R.string.not_set_wechat_account))
        findViewById<Button>(R.id.bt_authenticate_tips_confirm).setText(R.string.set_now)
    }

    interface OnDialogClickListener {
        fun onBindWechat()
    }
}
