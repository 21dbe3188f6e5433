/*
 * Tells the user their send or fetch red-envelope allowance is used up, picking the title and body
 * strings from isSend once in onCreate. Only the confirm button reports back, calling onConfirm on
 * the listener before dismissing; the close button just dismisses.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.belvenor.lightgame.R

class RedEnvelopeTimeTipsDialog(context: Context, private val isSend: Boolean, private val listener: OnClickConfirmListener) : Dialog(context, R.style.my_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_red_envelope_time_tips)

        // When true, the send-side texts are used; when false, the fetch-side ones. Both branches
        // fill the same two views.
        if (isSend) {
            findViewById<TextView>(R.id.bt_dialog_title).setText(R.string.send_red_envelope_used_up_tips)
            findViewById<TextView>(R.id.bt_dialog_content).setText(R.string.watch_movie_get_send_red_envelope_time)
        } else {
            findViewById<TextView>(R.id.bt_dialog_title).setText(R.string.fetch_red_envelope_used_up_tips)
            findViewById<TextView>(R.id.bt_dialog_content).setText(R.string.watch_movie_get_fetch_red_envelope_time)
        }

        //关闭当前弹窗
        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener { dismiss() }
        findViewById<Button>(R.id.bt_dialog_confirm).setOnClickListener {
            // The callback runs before dismiss, so it fires while the dialog is still showing.
            listener.onConfirm()
            dismiss()
        }
    }

    interface OnClickConfirmListener {
        /**
         * 点击前往按钮接口
         */
        fun onConfirm()

    }

}
