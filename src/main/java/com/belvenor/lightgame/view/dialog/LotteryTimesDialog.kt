/*
 * Shows a modal dialog with close and confirm buttons; confirm notifies the caller's listener and
 * then dismisses, while close only dismisses with no callback.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import com.belvenor.lightgame.R

class LotteryTimesDialog(context: Context, private val listener: OnDialogClickListener): Dialog(context, R.style.my_dialog) {

    interface OnDialogClickListener{
        fun onConfirm()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lottert_times)
        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener {
            dismiss()
        }
        // The listener runs before dismiss here, the reverse order of the other tip dialogs.
        findViewById<Button>(R.id.bt_dialog_confirm).setOnClickListener {
            listener.onConfirm()
            dismiss()
        }
    }
}
