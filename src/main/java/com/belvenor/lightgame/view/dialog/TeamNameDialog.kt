/*
 * Asks for a team name and passes the trimmed text to the listener only when it is not empty.
 * Empty input shows a toast and keeps the dialog open. Because it cannot be cancelled, the close
 * button is the only way out without confirming.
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

class TeamNameDialog(context: Context, private val listener: OnClickConfirmListener?): Dialog(context, R.style.my_dialog) {

    interface OnClickConfirmListener {
        fun onConfirm(teamName: String)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_team_name)
        setCancelable(false)
        findViewById<Button>(R.id.bt_team_name_close).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.bt_team_name_confirm).setOnClickListener {
            // Trimming makes input of only spaces empty, so it is rejected like blank input.
            val teamName = findViewById<EditText>(R.id.edt_team_name).text.toString().trim()
            if (TextUtils.isEmpty(teamName)) {
                ToastUtils.show(R.string.can_not_input_empty_string)
            } else {
                listener?.onConfirm(teamName)
                dismiss()
            }
        }
    }
}
