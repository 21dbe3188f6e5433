/*
 * Confirms a coin reward and invites the user to share. The dialog shows the amount received, two
 * share tips and a share image. Tapping the image closes the dialog and starts sharing from the
 * activity given to the constructor.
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
 * The activity is kept as a field because the share call needs it, not just a Context.
 */
class ReceiveSuccessDialog(private val activity: Activity, private val coin: Int): Dialog(activity, R.style.my_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_receive_success)
        setCancelable(false)
        // The coin count is converted to a string and put into the add-coin format string.
        findViewById<TextView>(R.id.tv_dialog_add_coin_amount).text = String.format(JsonUtils.getString(R.string.add_coin_format), coin.toString())

        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener {
            dismiss()
        }
        // The share reward is read from AppState when the dialog is created, so a later change is
        // not shown. Html.fromHtml renders any markup in the format string.
        findViewById<TextView>(R.id.tv_dialog_share_tips1).text = Html.fromHtml(String.format(JsonUtils.getString(R.string.share_dialog_tips1), AppState.commonShareReward.toString()))
        findViewById<TextView>(R.id.tv_dialog_share_tips2).text = Html.fromHtml(JsonUtils.getString(R.string.share_dialog_tips2))

        findViewById<ImageView>(R.id.iv_dialog_share).setOnClickListener {
            // The dialog is dismissed before sharing starts, so it does not stay on top of the
            // share flow.
            dismiss()
            ShareActivity.share(activity)
        }
    }
}
