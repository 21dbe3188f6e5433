/*
 * Shows a modal tips dialog with two buttons. Close only dismisses it. Confirm first calls the
 * caller's OnClickConfirmListener and then dismisses.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button

import com.belvenor.lightgame.R

class ScratchTipsDialog(context: Context, private val listener: OnClickConfirmListener) : Dialog(context, R.style.my_dialog) {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_scratch_tips)
        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.bt_dialog_confirm).setOnClickListener {
            // Only the confirm button reaches the listener. Back or an outside touch cancels the
            // dialog without calling it, because it stays cancelable.
            listener.onConfirm()
            dismiss()
        }
    }

    interface OnClickConfirmListener {
        fun onConfirm()
    }
}
