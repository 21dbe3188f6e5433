package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import com.belvenor.lightgame.R

/**
 * 签到规则弹窗
 */
class SignRuleDialog(context: Context) : Dialog(context, R.style.my_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_sign_rule)
        findViewById<Button>(R.id.bt_dialog_confirm).setOnClickListener { dismiss() }
    }
}
