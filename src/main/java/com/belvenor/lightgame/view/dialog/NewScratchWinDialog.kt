/*
 * Shows the result of a scratch card as a modal dialog built from the win type and the coin and
 * cash amounts given to the constructor. The layout is filled in once, in onCreate. The image and
 * the cash block both start hidden, and the win type decides which of them are shown and what the
 * message says. The close icon only dismisses the dialog. The keep button first reports back
 * through OnDialogClickListener.buyCard and then dismisses.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.belvenor.lightgame.R
import com.belvenor.lightgame.utils.JsonUtils

/**
 * The type is expected to be one of the companion constants. The amounts are only read in the
 * branches that use them: coinAmount for WIN_COIN and WIN_COIN_AND_CASH, cashAmount for WIN_CASH
 * and WIN_COIN_AND_CASH.
 */
class NewScratchWinDialog(context: Context, private val type: Int, private val coinAmount: Int, private val cashAmount: Int, private val listener: OnDialogClickListener): Dialog(context, R.style.my_dialog) {

    interface OnDialogClickListener {
        fun buyCard()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_new_scratch_win)
        // With cancel turned off, the back key and outside taps do nothing, so the close icon and
        // the keep button are the only ways out.
        setCancelable(false)

        findViewById<ImageView>(R.id.iv_new_scratch_win_close).setOnClickListener {
            dismiss()
        }

        findViewById<Button>(R.id.bt_new_scratch_win_keep).setOnClickListener {
            // The listener is called before dismiss, so it runs while the dialog is still showing.
            listener.buyCard()
            dismiss()
        }
        // Both optional views are hidden before the switch, so each branch only has to show what
        // it needs. NO_WIN or any unmatched type leaves both hidden and the message text as the
        // layout defines it.
        findViewById<RelativeLayout>(R.id.rl_new_scratch_win_cash).visibility = View.GONE
        findViewById<ImageView>(R.id.iv_new_scratch_win).visibility = View.GONE
        when(type) {
            WIN_COIN -> {
                findViewById<TextView>(R.id.tv_new_scratch_win).text = String.format(JsonUtils.getFormat(R.string.coin_format, coinAmount.toString()))
                findViewById<ImageView>(R.id.iv_new_scratch_win).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_new_scratch_win).setImageResource(R.drawable.ic_scratch_coin_reward_bg)
            }
            WIN_CASH -> {
                // The cash is formatted twice with the same helper: once inside the message and
                // once for the separate amount label below.
                findViewById<TextView>(R.id.tv_new_scratch_win).text = String.format(JsonUtils.getFormat(R.string.red_envelope_yuan_format, JsonUtils.formatCash(cashAmount)))
                findViewById<RelativeLayout>(R.id.rl_new_scratch_win_cash).visibility = View.VISIBLE
                findViewById<TextView>(R.id.tv_new_scratch_win_cash_amount).text = JsonUtils.formatCash(cashAmount)
            }
            WIN_COIN_AND_CASH -> {
                // 中现金和金币
                findViewById<TextView>(R.id.tv_new_scratch_win).text = String.format(JsonUtils.getFormat(R.string.coin_and_cash_format, coinAmount.toString(), JsonUtils.formatCash(cashAmount)))
                findViewById<ImageView>(R.id.iv_new_scratch_win).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.iv_new_scratch_win).setImageResource(R.drawable.ic_scratch_cash_and_coin_reward_bg)
            }
        }
    }

    companion object {
         /**
          * NO_WIN has no branch in onCreate, so it gets the bare dialog described above.
          */
         const val NO_WIN = 0
         const val WIN_COIN = 1
         const val WIN_CASH = 2
         const val WIN_COIN_AND_CASH = 3
    }
}
