/*
 * Collects an invitation code and passes the trimmed text to an optional listener. The dialog
 * cannot be cancelled by back press. Closing it never calls the listener, and confirming only
 * calls it when the input is not blank.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import com.belvenor.lightgame.R
import com.belvenor.lightgame.utils.ToastUtils

class InputInvitationCodeDialog(context: Context, private val listener: OnClickConfirmListener?) : Dialog(context, R.style.my_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_invitation_code)
        setCancelable(false)
        // 点击关闭dialog
        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener { dismiss() }
        // 点击确认
        findViewById<Button>(R.id.bt_dialog_confirm).setOnClickListener {
            val codeInput = findViewById<EditText>(R.id.edt_dialog_invitation_code)
            // Trimming first means whitespace-only input, such as three spaces, counts as empty.
            val inputCode = codeInput.text.toString().trim()
            if (TextUtils.isEmpty(inputCode)) {
                // The dialog stays open so the user can correct the input and confirm again.
                ToastUtils.show(R.string.can_not_input_empty_string)
            } else {
                listener?.onConfirm(inputCode)
                dismiss()
            }
        }
    }

    interface OnClickConfirmListener {
        fun onConfirm(code: String)
    }
}
