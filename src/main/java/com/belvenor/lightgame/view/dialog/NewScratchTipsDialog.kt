/*
 * Shows a non-cancelable scratch-card prompt whose text and confirm action depend on type: a first
 * purchase with its coin price, too few coins, or no win. The confirm button either sends the user
 * to earn coins or asks the listener to buy cardType, then dismisses; the close icon only
 * dismisses.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.belvenor.lightgame.R
import com.belvenor.lightgame.utils.JsonUtils

class NewScratchTipsDialog(context: Context, private val type:Int, private val cardType: Int, private val coinAmount: Int, private val listener: OnDialogClickListener): Dialog(context, R.style.my_dialog) {

    /**
     * Accepted values for type; any other value is shown and handled like NO_WIN.
     */
    companion object {
        const val FIRST_BUY = 0
        const val NO_COIN_BUY = 1
        const val NO_WIN = 2

    }

    interface OnDialogClickListener{
        fun onBuyCard(cardType: Int)
        fun onEarnCoin()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_new_scratch_tips)
        setCancelable(false)

        findViewById<ImageView>(R.id.iv_new_scratch_tips_close).setOnClickListener {
            dismiss()
        }

        // Defaults serve NO_WIN and any unknown type; for FIRST_BUY with coinAmount 10, the price
        // format is filled with "10".
        var tips = JsonUtils.commonUtilsHelper.getString(R.string.win_the_prize_next_time)
        var confirmText = JsonUtils.commonUtilsHelper.getString(R.string.scratch_again)
        if (type == FIRST_BUY) {
            tips = String.format(JsonUtils.commonUtilsHelper.getString(R.string.confirm_buy_scratch_tips), coinAmount.toString())
            confirmText = JsonUtils.commonUtilsHelper.getString(R.string.confirm_buy)
        } else if (type == NO_COIN_BUY) {
            tips = JsonUtils.commonUtilsHelper.getString(R.string.coin_inadequate)
            confirmText = JsonUtils.commonUtilsHelper.getString(R.string.to_earn_coin)
        }
        findViewById<TextView>(R.id.tv_new_scratch_tips_tips).text = tips
        findViewById<Button>(R.id.bt_new_scratch_tips_confirm).text = confirmText

        findViewById<Button>(R.id.bt_new_scratch_tips_confirm).setOnClickListener {
            // Only NO_COIN_BUY routes to onEarnCoin; FIRST_BUY and NO_WIN both request a card of
            // the same cardType.
            if (type == NO_COIN_BUY) {
                listener.onEarnCoin()
            } else {
                listener.onBuyCard(cardType)
            }
            dismiss()
        }
    }
}
