/*
 * Shows a non-cancelable exchange-success dialog that names the exchanged item and invites the
 * user to share. The close button only dismisses. The share image dismisses and then passes the
 * hosting Activity to ShareActivity.share.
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

/**
 * The Activity is kept as a field so the share click can hand it to ShareActivity.share.
 */
class ExchangeSuccessDialog(private val activity: Activity, private val name: String)
    : Dialog(activity, R.style.my_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_exchange_success)
        setCancelable(false)

        findViewById<TextView>(R.id.tv_dialog_exchange_name).text = name
        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener {
            dismiss()
        }
        // share_dialog_tips1 is filled with AppState.commonShareReward as text, and the result is
        // then parsed as HTML. The second tip is parsed as HTML with no format arguments.
        findViewById<TextView>(R.id.tv_dialog_share_tips1).text =
                Html.fromHtml(String.format(JsonUtils.getString(R.string.share_dialog_tips1), AppState.commonShareReward.toString()))
        findViewById<TextView>(R.id.tv_dialog_share_tips2).text =
                Html.fromHtml(JsonUtils.getString(R.string.share_dialog_tips2))


        findViewById<ImageView>(R.id.iv_dialog_share).setOnClickListener {
            dismiss()
            ShareActivity.share(activity)
        }
    }
}
