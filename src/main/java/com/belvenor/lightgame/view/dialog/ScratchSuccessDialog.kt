/*
 * Shows a reward result that the user cannot cancel. onCreate picks the title image, reward text
 * and tip from the type passed in, which should be one of the three companion constants. Any other
 * type value leaves the layout's defaults in place. All four clickable views share one onClick
 * handler. It dismisses the dialog for each of them, and only the keep-scratching and watch views
 * then notify the listener.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belvenor.lightgame.R
import com.belvenor.lightgame.utils.JsonUtils

/**
 * type and amount are read only in onCreate, so a different reward needs a new dialog instance.
 */
class ScratchSuccessDialog(
    context: Context,
    private val type: Int,
    private val amount: Int,
    private val listener: OnDialogClickListener
) : Dialog(context, R.style.my_dialog),
    View.OnClickListener {

    /**
     * Values accepted for the type argument; each selects one branch of the when in onCreate.
     */
    companion object {
        const val TYPE_LUCKY = 1
        const val TYPE_NO_LOSS = 2
        const val TYPE_GET_EXTRA = 3
    }

    interface OnDialogClickListener {
        fun watchVideo()
        fun keepScratching()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scratch_success)
        setCancelable(false)
        when (type) {
            TYPE_LUCKY -> {
                findViewById<ImageView>(R.id.iv_scratch_success_title).setImageResource(R.drawable.ic_dialog_lucky_title)
                // Only the lucky type treats amount as money, passing it through
                // JsonUtils.formatYuan before it fills the format string. The other two types put
                // the raw integer into the coin format.
                val reward =
                    String.format(JsonUtils.getString(R.string.yuan_symbol_format), JsonUtils.formatYuan(amount))
                findViewById<TextView>(R.id.tv_scratch_success_reward).text = reward
                findViewById<TextView>(R.id.tv_scratch_success_tips).setText(R.string.scratch_success_tips_01)
            }
            TYPE_NO_LOSS -> {
                findViewById<ImageView>(R.id.iv_scratch_success_title).setImageResource(R.drawable.ic_dialog_no_loss_title)
                val reward = String.format(JsonUtils.getString(R.string.add_coin_format), amount.toString())
                findViewById<TextView>(R.id.tv_scratch_success_reward).text = reward
                findViewById<TextView>(R.id.tv_scratch_success_tips).setText(R.string.scratch_success_tips_02)
            }
            TYPE_GET_EXTRA -> {
                findViewById<ImageView>(R.id.iv_scratch_success_title).setImageResource(R.drawable.ic_dialog_get_extra_title)
                val reward = String.format(JsonUtils.getString(R.string.add_coin_format), amount.toString())
                findViewById<TextView>(R.id.tv_scratch_success_reward).text = reward
                findViewById<TextView>(R.id.tv_scratch_success_tips).setText(R.string.scratch_success_tips_02)
                // Extra reward: only the "I know" button is offered
                findViewById<LinearLayout>(R.id.rl_scratch_success_watch).visibility = View.GONE
                findViewById<Button>(R.id.bt_scratch_success_keep_scratching).visibility = View.GONE
                findViewById<Button>(R.id.bt_scratch_success_i_know).visibility = View.VISIBLE
            }
        }

        // Listeners are set on all four views whatever the type, including the views that the
        // extra-reward branch hides.
        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener(this)
        findViewById<Button>(R.id.bt_scratch_success_keep_scratching).setOnClickListener(this)
        findViewById<Button>(R.id.bt_scratch_success_i_know).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.rl_scratch_success_watch).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // v is asserted non-null, and ids not listed here are ignored.
        when (v!!.id) {
            R.id.bt_scratch_success_keep_scratching -> {
                // In both notifying branches, the dialog is dismissed before the listener is
                // called.
                dismiss()
                listener.keepScratching()
            }
            R.id.rl_scratch_success_watch -> {
                dismiss()
                listener.watchVideo()
            }
            // Close and I-know only dismiss the dialog; the listener is not told.
            R.id.bt_dialog_close -> {
                dismiss()
            }
            R.id.bt_scratch_success_i_know -> {
                dismiss()
            }
        }
    }
}
