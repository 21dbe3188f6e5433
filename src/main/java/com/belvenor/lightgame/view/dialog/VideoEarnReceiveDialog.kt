/*
 * Shows the reward amount and reports the user's choice to the listener. It cannot be cancelled by
 * back or an outside touch. The receive button only calls receive() and leaves the dialog open, so
 * closing it then is up to the listener. The close button dismisses first and then calls close().
 */
package com.belvenor.lightgame.view.dialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.widget.Button
import android.widget.TextView

import com.belvenor.lightgame.R
import com.belvenor.lightgame.utils.JsonUtils

/**
 * 赚钱弹窗
 */
class VideoEarnReceiveDialog(private val activity: Activity, private val amount: Int, private val listener: OnDialogClickListener?): Dialog(activity, R.style.my_dialog) {

    interface OnDialogClickListener {
        /**
         * 领取
         */
        fun receive()

        /**
         * 关闭
         */
        fun close()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_video_earn_receive)
        setCancelable(false)
        findViewById<TextView>(R.id.tv_video_earn_reward).setText(String.format(JsonUtils.getString(R.string.video_reward_format), amount.toString()))
        findViewById<Button>(R.id.bt_video_earn_receive).setOnClickListener {
            listener?.receive()
        }
        findViewById<Button>(R.id.bt_dialog_close).setOnClickListener {
            dismiss()
            listener?.close()
        }
    }
}
