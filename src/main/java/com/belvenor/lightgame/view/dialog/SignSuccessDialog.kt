/*
 * Shows a coin-reward dialog whose layout depends on type. The watch-video row asks the caller,
 * through OnWatchConfirmListener, to play a video, and passes the next reward stage. Every other
 * control just closes the dialog. The dialog cannot be cancelled, so one of the four click targets
 * must close it.
 */
package com.belvenor.lightgame.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.belvenor.lightgame.R
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils

class SignSuccessDialog(context: Context, private var coin: Int, private var type: Int, private val listener: OnWatchConfirmListener)
    : Dialog(context, R.style.my_dialog), View.OnClickListener {

    /**
     * Stage codes passed in as type and reported back in onWatchVideo. A stage-1 dialog leads to
     * 2, and a stage-2 dialog leads to 3.
     */
    companion object {
        const val SIGN_SUCCESS = 1
        const val WATCH_MOVIE = 2
        const val WATCH_MOVIE_AGAIN = 3
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.dialog_sign_success)
        setCancelable(false)
        // The reward amount is inserted as text. For example, coin 20 puts "20" into the
        // add_coin_format string.
        findViewById<TextView>(R.id.tv_sign_success_add_coin_amount)
                .text = String.format(JsonUtils.helper.getString(R.string.add_coin_format), coin.toString())
        when (type) {
            SIGN_SUCCESS -> {
                findViewById<TextView>(R.id.tv_sign_success_watch_tips).setText(R.string.watch_video_rewards_double)
            }
            WATCH_MOVIE -> {
                // The watch tip uses the shared AppState.scratchSuccessVideoCoin amount, not this
                // dialog's coin.
                val watchTips = String.format(JsonUtils.helper.getString(R.string.watch_one_more_add_coin_format), AppState.scratchSuccessVideoCoin.toString())
                findViewById<TextView>(R.id.tv_sign_success_watch_tips).text = watchTips
            }
            else -> {
                findViewById<LinearLayout>(R.id.rl_sign_success_watch).visibility = View.GONE
                findViewById<TextView>(R.id.tv_sign_success_direct_receive).visibility = View.GONE
                findViewById<Button>(R.id.bt_sign_success_confirm).visibility = View.VISIBLE
            }
        }
        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.rl_sign_success_watch).setOnClickListener(this)
        findViewById<Button>(R.id.bt_sign_success_confirm).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_sign_success_direct_receive).setOnClickListener(this)
    }

    interface OnWatchConfirmListener {
        fun onWatchVideo(type: Int)
    }

    override fun onClick(v: View?) {
        // The `!!` throws if a null view is passed in.
        when (v!!.id) {
            R.id.rl_sign_success_watch -> {
                // Only SIGN_SUCCESS escalates to WATCH_MOVIE. Since the row is hidden in the else
                // branch, the WATCH_MOVIE_AGAIN path is reached only from a WATCH_MOVIE dialog.
                if (type == SIGN_SUCCESS) {
                    listener.onWatchVideo(WATCH_MOVIE)
                } else {
                    listener.onWatchVideo(WATCH_MOVIE_AGAIN)
                }
                dismiss()
            }
            R.id.bt_sign_success_confirm -> dismiss()
            R.id.bt_dialog_close -> dismiss()
            R.id.tv_sign_success_direct_receive -> dismiss()
            else -> {
            }
        }
    }
}
