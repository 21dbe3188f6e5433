/*
 * Runs a timed reward loop. initView embeds the feed fragment, sets up the timing view and asks
 * the presenter for the status, and only getTaskListSuccess sets ready and starts the timer. Each
 * full round from the timing view calls receiveReward, and its success stops the timer and opens
 * the dialog. Both dialog choices end in resetStatus, whose success resets and restarts the timer,
 * which closes the loop.
 */
package com.belvenor.lightgame.home.videoearn

import android.view.MotionEvent
import android.view.View

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultVideoEarn
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.view.dialog.VideoEarnReceiveDialog
import com.draralio.sdk.data.entity.Channel
import com.draralio.sdk.ui.feed.YLFeedFragment

import kotlinx.android.synthetic.main.fragment_home_video_earn.*

/**
 * Watch videos to earn: the feed library's video feed with a timing circle over it. The circle
 * runs while the user is active (each touch keeps it going for STOP_SECOND more seconds); each full
 * round asks for the reward, shown in VideoEarnReceiveDialog, where it can be stacked up or closed.
 */
class VideoEarnFragment : BaseFragment<VideoEarnPresenter>(), VideoEarn.View, View.OnClickListener {

    private var receiveDialog: VideoEarnReceiveDialog? = null
    // Stays false until the status check succeeds, so touches cannot start the timer before
    // watching may be timed.
    private var ready = false

    override fun setLayoutId() = R.layout.fragment_home_video_earn

    override fun initPresenter() = VideoEarnPresenter(this)

    override fun initView() {
        iv_toolbar_back.setOnClickListener(this)
        childFragmentManager.beginTransaction()
            .replace(R.id.fl_video_earn_feed, YLFeedFragment.newInstance(Channel(FEED_CHANNEL, "推荐")))
            .commitAllowingStateLoss()
        tcv_video_earn.setTotalSecond(TOTAL_SECOND)
        tcv_video_earn.setStopSecond(STOP_SECOND)
        tcv_video_earn.setOnRepeatChangeListener { presenter.receiveReward(token()) }
        presenter.checkStatus(token())
    }

    // A missing token is sent as an empty string rather than null.
    private fun token() = SharedPrefUtils.instance.getToken() ?: ""

    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // Only ACTION_DOWN counts, and only while the dialog is not showing. A null dialog makes
        // isShowing null, which passes the != true test, so before the first reward every tap
        // restarts the timer. The safe call on tcv_video_earn covers touches that arrive while the
        // view is null.
        if (ready && ev?.action == MotionEvent.ACTION_DOWN && receiveDialog?.isShowing != true) {
            tcv_video_earn?.start()
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun getTaskListSuccess() {
        ready = true
        tcv_video_earn.start()
    }

    override fun receiveRewardSuccess(data: ResultVideoEarn.Data) {
        // Stopped before the dialog opens, so the circle does not keep running while this reward
        // waits for an answer.
        tcv_video_earn.stop()
        receiveDialog = VideoEarnReceiveDialog(mActivity, data.coin, object : VideoEarnReceiveDialog.OnDialogClickListener {
            override fun receive() {
                presenter.superimposedReward(token())
            }

            override fun close() {
                presenter.resetStatus(token())
            }
        })
        receiveDialog?.show()
    }

    override fun superimposedRewardSuccess() {
        ToastUtils.instance.showCompleteToast(R.string.video_earn_receive_success)
        // Stacking also resets the status, so both dialog paths reach resetStatusSuccess and
        // restart the timer.
        receiveDialog?.dismiss()
        presenter.resetStatus(token())
    }

    override fun resetStatusSuccess(data: ResultVideoEarn.Data) {
        tcv_video_earn.reset()
        tcv_video_earn.start()
    }

    override fun showToast(msg: String) {
        ToastUtils.instance.showToast(msg)
    }

    override fun onPause() {
        super.onPause()
        // The timer stops whenever the fragment pauses. It starts again on the next touch once
        // ready is true.
        tcv_video_earn?.stop()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.iv_toolbar_back -> fragmentBack()
        }
    }

    companion object {
        const val FEED_CHANNEL = "1"
        const val TOTAL_SECOND = 30f
        const val STOP_SECOND = 10f
    }
}
