/*
 * Asks for a nickname in a dialog that cannot be cancelled. A blank entry shows a toast and keeps
 * the dialog open. A non-blank entry is passed to the optional listener, and then the dialog
 * closes. The close button dismisses without calling the listener.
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

class NicknameDialog(context: Context, private val listener: OnClickConfirmListener?): Dialog(context, R.style.my_dialog)  {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_nickname)
        setCancelable(false)
        findViewById<Button>(R.id.bt_nickname_close).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.bt_nickname_confirm).setOnClickListener {
            // The text is trimmed first, so input made only of spaces counts as empty. Only the
            // trimmed text is passed on.
            val text = findViewById<EditText>(R.id.edt_nickname).text.toString().trim()
            if (TextUtils.isEmpty(text)) {
                ToastUtils.show(R.string.can_not_input_empty_string)
            } else {
                // If the listener is null, confirming still closes the dialog, and the nickname is
                // dropped.
                listener?.onConfirm(text)
                dismiss()
            }
        }
    }

    interface OnClickConfirmListener {
        fun onConfirm(nickName: String)
    }
}
