/*
 * Shows a non-cancelable reward dialog with the coins just earned and the plays left today,
 * computed from AppState as limit minus count. When none remain, the watch action becomes a plain
 * confirm that only dismisses; otherwise it dismisses and asks the listener for another video.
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
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils

class MovieRewardDialog(context: Context, private val coin: Int, private val listener: OnDialogClickListener): Dialog(context, R.style.my_dialog) {

    interface OnDialogClickListener{
        fun onWatchAgain()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_movie_reward)
        setCancelable(false)
        val addCoin = String.format(JsonUtils.commonUtilsHelper.getString(R.string.add_coin_format), coin.toString())
        findViewById<TextView>(R.id.tv_movie_reward_add_format).text = addCoin

        // Example: limit 5 and count 3 gives 2 left; only exactly zero switches to the
        // no-remaining state, so a negative result still shows the watch button.
        val remainingTimes = AppState.todayPlayLimit - AppState.todayPlayCount
        val remainingTime = String.format(JsonUtils.commonUtilsHelper.getString(R.string.today_remaining_time_format), remainingTimes.toString())
        findViewById<TextView>(R.id.tv_movie_reward_remaining_time).text = remainingTime
        if (remainingTimes == 0){
            findViewById<ImageView>(R.id.iv_movie_reward_watch).visibility = View.GONE
            findViewById<TextView>(R.id.tv_movie_reward_watch).setText(R.string.confirm)
            // Replaces the remaining-count text set just above with the no-plays tip.
            findViewById<TextView>(R.id.tv_movie_reward_remaining_time).setText(R.string.no_remaining_time_tips)
        }

        findViewById<Button>(R.id.bt_movie_reward_close).setOnClickListener {
            dismiss()
        }

        findViewById<LinearLayout>(R.id.ll_movie_reward_watch).setOnClickListener {
            dismiss()
            // Uses the value captured in onCreate, not a fresh read of AppState at click time.
            if (remainingTimes != 0)
            listener.onWatchAgain()
        }


    }
}
