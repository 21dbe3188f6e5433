/*
 * Shows the scratch rules layout. Both the close and confirm buttons only dismiss, so the caller
 * gets no callback.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import com.belvenor.lightgame.R

/**
 * 规则弹窗
 */
class ScratchRuleDialog(context: Context) : Dialog(context, R.style.my_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scratch_rule)
        //关闭当前弹窗
        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener { dismiss() }
        // Confirm behaves exactly like close here.
        findViewById<Button>(R.id.bt_dialog_confirm).setOnClickListener { dismiss() }
    }

}
