/*
 * Shows a non-cancelable tips dialog with two choices, watching an earn-coin video or trying once
 * more; each choice dismisses the dialog first and then calls the matching listener method.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.belvenor.lightgame.R

class LotteryTipsDialog(context: Context, private val listener: OnDialogClickListener): Dialog(context, R.style.my_dialog) {

    interface OnDialogClickListener{
        fun watchEarnCoinVideo()
        fun oneMoreTime()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lottery_tips)
        // Back press and outside taps cannot close it, so the user must pick one of the two
        // actions.
        setCancelable(false)

        findViewById<LinearLayout>(R.id.ll_lottery_watch).setOnClickListener {
            dismiss()
            listener.watchEarnCoinVideo()
        }
        findViewById<TextView>(R.id.tv_lottery_one_more_time).setOnClickListener {
            dismiss()
            listener.oneMoreTime()
        }

    }
}
