/*
 * Shows a permission prompt that cannot be cancelled and has two buttons, each of which forwards
 * to the optional listener.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import com.belvenor.lightgame.R

class PermissionDialog(context: Context, private val listener: OnDialogClickListener?): Dialog(context, R.style.my_dialog) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_permission)
        setCancelable(false)
        // Neither handler calls dismiss, so the dialog stays open after either click unless it is
        // dismissed from outside. With a null listener, the buttons do nothing.
        findViewById<Button>(R.id.bt_permission_close).setOnClickListener {
            listener?.onClose()
        }
        findViewById<Button>(R.id.bt_permission_setting).setOnClickListener {
            listener?.onSetting()
        }
    }

    interface OnDialogClickListener {
        fun onClose()
        fun onSetting()
    }
}
