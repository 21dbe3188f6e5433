/*
 * Shows a task sign-up popup built from one activity record and picks one of three states. Already
 * applied gives a confirm button with a success tip. Enough coins gives the apply button with the
 * tips panel. Too few coins gives the watch-video button with a failure tip. The button's click
 * handler then reads the label it was given to decide which listener method to call, and dismisses
 * the dialog afterwards.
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
import com.belvenor.lightgame.bean.result.ResultPunchShortDetail
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils

/**
 * 任务报名弹窗
 */
class TaskApplyDialog(context: Context, private val detailInfo: ResultPunchShortDetail.Data.Activity, private val isApplySuccess: Boolean, private val listener: OnDialogClickListener?): Dialog(context, R.style.my_dialog) {

    interface OnDialogClickListener {
        /**
         * 立即报名
         */
        fun apply()

        /**
         * 观看视频赚金币
         */
        fun watchVideo()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_task_apply)
        findViewById<TextView>(R.id.tv_task_apply_title).text = detailInfo.name
        findViewById<TextView>(R.id.tv_task_apply_earnest_money).text = String.format(JsonUtils.getString(R.string.coin_format), detailInfo.require_coin_amount)
        findViewById<TextView>(R.id.tv_task_apply_date).text = detailInfo.activity_date
        // Takes the first ten characters as the date and characters 11 to 15 as the start time;
        // the end time is cut the same way, so each string must hold at least 16 characters or
        // substring throws.
        val date = detailInfo.next_start_time.substring(0, 10)
        val startTime = detailInfo.next_start_time.substring(11, 16)
        val endTime = detailInfo.next_end_time.substring(11, 16)
        findViewById<TextView>(R.id.tv_task_apply_rules).text = String.format(JsonUtils.getString(R.string.punch_time_format), JsonUtils.formatDate(date), startTime, endTime)
        // Both tip views start hidden so that each branch below only has to switch on the one it
        // uses.
        findViewById<LinearLayout>(R.id.ll_task_apply_tips).visibility = View.GONE
        findViewById<TextView>(R.id.tv_task_apply_status_tips).visibility = View.GONE
        if (isApplySuccess) {
            findViewById<TextView>(R.id.tv_task_apply_status_tips).visibility = View.VISIBLE
            findViewById<Button>(R.id.bt_task_apply).setText(R.string.confirm)
            findViewById<TextView>(R.id.tv_task_apply_status_tips).setText(R.string.apply_success_tips)
        } else {
            // A coin balance equal to the requirement counts as enough to apply.
            if (AppState.coinAmount >= detailInfo.require_coin_amount.toInt()) {
                findViewById<LinearLayout>(R.id.ll_task_apply_tips).visibility = View.VISIBLE
                findViewById<Button>(R.id.bt_task_apply).setText(R.string.immediately_participate_get_coin)
            } else {
                findViewById<TextView>(R.id.tv_task_apply_status_tips).visibility = View.VISIBLE
                findViewById<Button>(R.id.bt_task_apply).setText(R.string.watch_video_earn_coin)
                findViewById<TextView>(R.id.tv_task_apply_status_tips).setText(R.string.apply_fail_tips)
            }
        }
        findViewById<Button>(R.id.bt_task_apply).setOnClickListener {
            // Dispatch compares the button's current text with string resources, so any change to
            // the labels set above changes which callback fires. In the applied state the label is
            // confirm, which matches neither branch, so only dismiss runs.
            when (findViewById<Button>(R.id.bt_task_apply).text.toString()) {
                JsonUtils.getString(R.string.immediately_participate_get_coin) -> {
                    listener?.apply()
                }
                JsonUtils.getString(R.string.watch_video_earn_coin) -> {
                    listener?.watchVideo()
                }
            }
            // Runs after the callback in every case, including when the listener is null.
            dismiss()
        }
    }
}
