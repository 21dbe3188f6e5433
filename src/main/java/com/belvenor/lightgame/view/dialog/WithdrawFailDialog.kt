/*
 * Shows a withdrawal failure message in a dialog that cannot be cancelled. Its single button
 * closes both the dialog and the host activity.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.belvenor.lightgame.R

/**
 * 提现结果提示
 */
class WithdrawFailDialog(private val activity: Activity, private val failMessage: String)
    : Dialog(activity, R.style.my_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_withdraw_fail)
        setCancelable(false)

        findViewById<Button>(R.id.bt_withdraw_status_i_know).setOnClickListener {
            // Finishing the activity before dismissing means that acknowledging the failure also
            // leaves the withdraw screen.
            activity.finish()
            dismiss()
        }
        findViewById<TextView>(R.id.tv_withdraw_status_tips).text = failMessage
    }
}
