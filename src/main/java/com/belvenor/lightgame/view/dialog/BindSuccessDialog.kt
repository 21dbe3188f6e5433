/*
 * Shows a non-cancelable bind-success dialog with the same bindMobileCoin reward text as the bind
 * reminder. It offers two exits, and each one dismisses and then reports the user's choice to
 * OnDialogClickListener: earn more money or receive directly.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import com.belvenor.lightgame.R
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils

/**
 * 描述：绑定成功弹窗
 */
class BindSuccessDialog(context: Context, private val listener: OnDialogClickListener)
    : Dialog(context, R.style.my_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_bind_success)
        setCancelable(false)
        // AppState.bindMobileCoin is read once here, when the dialog is created.
        findViewById<TextView>(R.id.tv_bind_success_add_format).text = String.format(JsonUtils.getString(R.string.add_yuan_format), JsonUtils.formatCoin(AppState.bindMobileCoin))
        findViewById<Button>(R.id.bt_earn_more_money).setOnClickListener {
            dismiss()
            listener.onEarnMoreMoney()
        }
        // The close button is not a plain dismiss: it counts as choosing to receive directly, so
        // the listener hears about whichever exit is taken.
        findViewById<Button>(R.id.bt_bind_success_close).setOnClickListener {
            dismiss()
            listener.onDirectReceive()
        }
    }

    interface OnDialogClickListener {

        /**
         * 直接领取
         */
        fun onDirectReceive()

        /**
         * 去赚更多钱
         */
        fun onEarnMoreMoney()
    }
}
