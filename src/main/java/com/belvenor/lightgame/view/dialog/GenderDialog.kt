/*
 * Lets the user pick male or female in a non-cancelable dialog and reports the choice as an
 * integer code through OnClickConfirmListener.onConfirm. The two rows keep the gender field and
 * both check icons in step. The close button dismisses without reporting anything.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import com.belvenor.lightgame.R

/**
 * 描述：性别选择弹窗
 */
class GenderDialog(context: Context, private val listener: OnClickConfirmListener?)
    : Dialog(context, R.style.my_dialog) {

    /**
     * 性别：1：男；2:女
     */
    private var gender = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_gender)
        setCancelable(false)

        findViewById<Button>(R.id.bt_gender_close).setOnClickListener {
            dismiss()
        }
        // Each row sets gender and redraws both icons, so after a tap exactly one of them shows as
        // checked.
        findViewById<LinearLayout>(R.id.ll_gender_male).setOnClickListener {
            gender = 1
            findViewById<ImageView>(R.id.iv_gender_male).setImageResource(R.drawable.ic_right_checked)
            findViewById<ImageView>(R.id.iv_gender_female).setImageResource(R.drawable.ic_right_uncheck)
        }
        findViewById<LinearLayout>(R.id.ll_gender_female).setOnClickListener {
            gender = 2
            findViewById<ImageView>(R.id.iv_gender_male).setImageResource(R.drawable.ic_right_uncheck)
            findViewById<ImageView>(R.id.iv_gender_female).setImageResource(R.drawable.ic_right_checked)
        }
        // If neither row was tapped, the default 1 is sent. The listener may be null, in which
        // case confirm only dismisses.
        findViewById<Button>(R.id.bt_gender_confirm).setOnClickListener {
            listener?.onConfirm(gender)
            dismiss()
        }
    }

    /**
     * 确定的监听
     */
    interface OnClickConfirmListener {
        fun onConfirm(gender: Int)
    }
}
