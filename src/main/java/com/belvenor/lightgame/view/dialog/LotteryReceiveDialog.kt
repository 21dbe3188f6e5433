/*
 * Shows a non-cancelable lottery result with the coin reward and the user's current coins. The
 * user can either watch a video to claim the reward or give up. Each choice dismisses the dialog
 * first and then calls the matching method on the required listener.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import com.belvenor.lightgame.R
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils
import kotlin.math.pow

/**
 * 领取、放弃奖励dialog
 */
class LotteryReceiveDialog(context: Context, private val beautyNum: Int, private val baseCoin: Int, private val listener: OnDialogClickListener) : Dialog(context, R.style.my_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_lottery_receive)
        setCancelable(false)
        findViewById<TextView>(R.id.tv_lottery_beauty_format).text = String.format(JsonUtils.getString(R.string.congratulations_on_getting_beauty_format), beautyNum.toString())
        // The reward doubles with each beauty level. With baseCoin 10 and beautyNum 3, it gives 10
        // * 2^2 = 40.0. A beautyNum of 1 gives baseCoin itself, and a beautyNum of 0 halves it.
        val coinBase = baseCoin * 2.0.pow((beautyNum - 1).toDouble())
        // The conversion truncates toward zero and clamps, so 2.5 becomes 2 and very large results
        // become Int.MAX_VALUE.
        val coinAmount = coinBase.toInt()
        // 获得多少金币
        findViewById<TextView>(R.id.tv_lottery_add_coin_format).text = String.format(JsonUtils.getString(R.string.add_coin_format), coinAmount.toString())
        // 我的金币
        findViewById<TextView>(R.id.tv_lottery_my_coin).text = String.format(JsonUtils.getString(R.string.my_coin_to_yuan_format), AppState.coinAmount.toString(), JsonUtils.coinToYuan(AppState.coinAmount))
        // 看视频领取奖励
        findViewById<LinearLayout>(R.id.ll_lottery_watch).setOnClickListener {
            dismiss()
            listener.watchReceiveVideo()
        }
        // 放弃奖励
        findViewById<TextView>(R.id.tv_lottery_give_up).setOnClickListener {
            dismiss()
            listener.giveUp()
        }
    }

    interface OnDialogClickListener {
        fun giveUp()
        fun watchReceiveVideo()
    }
}
