/*
 * Shows a non-cancelable reward dialog that reports the coin amount and offers a way to share. The
 * amount is formatted into a string resource, and the share tips are rendered as HTML. The close
 * button notifies the optional listener before dismissing. The share icon dismisses and opens the
 * share screen without notifying the listener.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Html
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.belvenor.lightgame.R
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.share.ShareActivity
import com.belvenor.lightgame.utils.JsonUtils

class GetCoinSuccessDialog(private val activity: Activity, private val amount: Int, private val listener: OnDialogClickListener?) : Dialog(activity, R.style.my_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_get_coin_success)
        // Back press and outside taps do not close it, so the dialog only ends through the two
        // click handlers.
        setCancelable(false)
        val text: String = String.format(JsonUtils.getString(R.string.add_coin_format), amount.toString())
        findViewById<TextView>(R.id.tv_get_coin_success_reward).text = text
        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener {
            listener?.confirm()
            dismiss()
        }


        // The share reward is read from shared app state each time the dialog is created, so it
        // reflects the value at that moment.
        val tips1: String = String.format(JsonUtils.getString(R.string.share_dialog_tips1), AppState.commonShareReward.toString())
        findViewById<TextView>(R.id.tv_dialog_share_tips1).text = Html.fromHtml(tips1)
        findViewById<TextView>(R.id.tv_dialog_share_tips2).text = Html.fromHtml(JsonUtils.getString(R.string.share_dialog_tips2))

        // 分享
        findViewById<ImageView>(R.id.iv_dialog_share).setOnClickListener {
            dismiss()
            ShareActivity.start(activity)
        }
    }


    interface OnDialogClickListener {
        fun confirm()
    }
}
