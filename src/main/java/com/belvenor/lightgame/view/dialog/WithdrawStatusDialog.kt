/*
 * Shows the result of a withdrawal request in a dialog that cannot be cancelled. The header image
 * and tip are chosen from review_status, and a share prompt shows the configured reward. Closing
 * the dialog also finishes the host activity. Tapping the share image opens the share screen for
 * this withdrawal's id and leaves the activity open.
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
import com.belvenor.lightgame.bean.result.ResultWithdraw
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.share.ShareActivity
import com.belvenor.lightgame.utils.JsonUtils

/**
 * 提现结果提示
 */
class WithdrawStatusDialog(private val activity: Activity, private val result: ResultWithdraw.Data)
    : Dialog(activity, R.style.my_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_withdraw_status)
        setCancelable(false)

        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener {
            activity.finish()
            dismiss()
        }

        val titleIv = findViewById<ImageView>(R.id.iv_withdraw_status)
        val tipsTv = findViewById<TextView>(R.id.tv_withdraw_status_tips)
        // Status 1 shows the application-submitted header. Status 2 shows the success header only
        // when send_status is 1 or 2. Status 3 closes the dialog. Any other value, or status 2
        // with another send_status, keeps the layout's default image and text.
        when (result.review_status) {
            1 -> {
                // 提交申请
                titleIv.setImageResource(R.drawable.ic_withdraw_apply_success_title)
                tipsTv.setText(R.string.apply_withdraw_success_tips)
            }
            2 -> {
                if (result.send_status == 1 || result.send_status == 2) {
                    titleIv.setImageResource(R.drawable.ic_withdraw_success_title)
                    tipsTv.setText(R.string.withdraw_success_tips)
                }
            }
            3 -> {
                // The dismiss is posted so it runs once the dialog is showing; the share texts and
                // listeners below are still set up.
                titleIv.post { dismiss() }
            }
        }

        findViewById<TextView>(R.id.tv_dialog_share_tips1).let {
            // The share_dialog_tips1 format string is filled with the reward amount as text and
            // then parsed as HTML markup.
            val tips1 = String.format(JsonUtils.getString(R.string.share_dialog_tips1), AppState.withdrawShareReward.toString())
            it.text = Html.fromHtml(tips1)
        }
        findViewById<TextView>(R.id.tv_dialog_share_tips2).text = Html.fromHtml(JsonUtils.getString(R.string.share_dialog_tips2))

        findViewById<ImageView>(R.id.iv_dialog_share).setOnClickListener {
            // Unlike the close button, this path dismisses the dialog without finishing the
            // activity before it starts the share screen.
            dismiss()
            ShareActivity.start(activity, result.id)
        }
    }
}
