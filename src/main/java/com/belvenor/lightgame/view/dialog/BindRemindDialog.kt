/*
 * Shows a non-cancelable reminder to bind, with reward text built from AppState.bindMobileCoin.
 * The close icon only dismisses, while the bind button dismisses and then calls
 * OnDialogClickListener.onBind.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.belvenor.lightgame.R
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils

/**
 * 描述：绑定提醒弹窗
 */
class BindRemindDialog(context: Context, private val listener: OnDialogClickListener)
    : Dialog(context, R.style.my_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bind_remind)
        setCancelable(false)

        // add_yuan_format is filled with JsonUtils.formatCoin of AppState.bindMobileCoin, read
        // once during onCreate, so a later change to that value is not shown while the dialog is
        // open.
        findViewById<TextView>(R.id.tv_bind_remind_add_format).text = String.format(JsonUtils.getString(R.string.add_yuan_format), JsonUtils.formatCoin(AppState.bindMobileCoin))
        findViewById<ImageView>(R.id.iv_close).setOnClickListener {
            dismiss()
        }
        findViewById<Button>(R.id.bt_bind_remind_bind).setOnClickListener {
            dismiss()
            listener.onBind()
        }
    }

    interface OnDialogClickListener {
        fun onBind()
    }
}
