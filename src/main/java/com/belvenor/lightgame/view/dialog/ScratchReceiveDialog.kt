/*
 * Shows the outcome of one scratch. A reward above zero counts as a win, and zero or a negative
 * value counts as a loss. onCreate records the outcome in isWinning and sets the tip text, icon
 * visibility and action label to match. The single action row then reads that flag and calls
 * watchReceiveVideo on a win or scratchNext on a loss. The close button dismisses and calls
 * close(), and every path dismisses the dialog before calling the listener.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.belvenor.lightgame.R
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils

/**
 * 领奖弹窗
 */
class ScratchReceiveDialog(context: Context, private val rewardCoin: Int, private val videoCoin: Int, private val listener: OnDialogClickListener) : Dialog(context, R.style.my_dialog) {
    /**
     * Set only in onCreate and read later by the click handler on the action row.
     */
    private var isWinning = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_scratch_receive)
        //关闭当前弹窗
        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener { dismiss();listener.close() }


        if (rewardCoin > 0) {
            isWinning = true
            //刮到金币
            val winning = String.format(JsonUtils.getString(R.string.congratulations_on_get_money_format), JsonUtils.coinToYuan(rewardCoin))
            findViewById<TextView>(R.id.bt_scratch_winning_tips).text = Html.fromHtml(winning) //设置html样式
            findViewById<ImageView>(R.id.iv_scratch_watch).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_scratch_watch_tips).text = JsonUtils.getString(R.string.receive)
        } else {
            isWinning = false
            findViewById<TextView>(R.id.bt_scratch_winning_tips).text = JsonUtils.getString(R.string.not_winning_tips)
            findViewById<ImageView>(R.id.iv_scratch_watch).visibility = View.GONE
            findViewById<TextView>(R.id.tv_scratch_watch_tips).text = JsonUtils.getString(R.string.keep_scratching)
        }

        // The balance is read from AppState.coinAmount when the dialog is created and shown both
        // raw and through coinToYuan. It is not refreshed while the dialog stays open.
        findViewById<TextView>(R.id.tv_scratch_my_coin).text = String.format(JsonUtils.getString(R.string.my_coin_to_yuan_format), AppState.coinAmount.toString(), JsonUtils.coinToYuan(AppState.coinAmount))

        //观看视频
        findViewById<LinearLayout>(R.id.ll_scratch_watch).setOnClickListener {
            dismiss()
            if (isWinning) {
                listener.watchReceiveVideo()
            } else {
                listener.scratchNext()
            }

        }

    }

    interface OnDialogClickListener {
        /**
         * 关闭事件
         */
        fun close()

        /**
         * 刮奖事件
         */
        fun scratchNext()

        /**
         * 观看视频领奖事件
         */
        fun watchReceiveVideo()
    }

}
