/*
 * Shows a daily cash reward screen and keeps it in step with the server. On setup it wires the
 * click targets, registers the reward-video listener and asks the presenter for the current state.
 * The presenter answers through showLoading, getRedEnvelopeInfoSuccess, receiveRedEnvelopeSuccess
 * or showToast. Every callback except showLoading stops the pull-to-refresh spinner, so the
 * spinner also serves as the loading indicator. Data reloads after a pull, after a rewarded video
 * for this screen's ad position, and after a successful claim.
 */
package com.belvenor.lightgame.wechat_red_envelope

import android.view.View
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultVideoAdReward
import com.belvenor.lightgame.bean.result.ResultWechatRedEnvelopeInfo
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.mine.MineActivity
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.VideoAdManager
import kotlinx.android.synthetic.main.fragment_wechat_red_envelope.*

class WechatRedEnvelopeFragment : BaseFragment<WechatRedEnvelopePresenter>(), View.OnClickListener,
    WechatRedEnvelope.View {
    // Passes this fragment as the view, so the presenter's callbacks land on the methods below.
    override fun initPresenter(): WechatRedEnvelopePresenter {
        return WechatRedEnvelopePresenter(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_wechat_red_envelope
    }

    @Override
    override fun initView() {
        isKeyboardEnable = true
        // Pulling down sends the same info request the screen makes when it is first shown.
        srl_wechat_red_envelope.setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener { refreshData() })
        rl_wechat_red_envelope_left_1.setOnClickListener(this)
        rl_wechat_red_envelope_left_2.setOnClickListener(this)
        rl_wechat_red_envelope_center_1.setOnClickListener(this)
        rl_wechat_red_envelope_center_2.setOnClickListener(this)
        rl_wechat_red_envelope_right.setOnClickListener(this)
        tv_wechat_red_envelope_check_detail.setOnClickListener(this)
        iv_wechat_red_envelope_receive.setOnClickListener(this)
        iv_wechat_red_envelope_play.setOnClickListener(this)
        listenRewardVideo()
        refreshData()
    }

    /** Set again before each video: the other tabs replace VideoAdManager's one listener. */
    private fun listenRewardVideo() {
        VideoAdManager.instance.setOnWatchVideoListener(object : VideoAdManager.OnWatchVideoListener {
            override fun onReward(adPos: Int, reward: ResultVideoAdReward.Data) {
                // Rewards for other ad positions are ignored, so a video started elsewhere does
                // not reload this screen while this listener is installed.
                if (adPos == AdCodeStore.WechatRedEnvelopeVideoPos) {
                    refreshData()
                }
            }
        })
    }

    private fun refreshData() {
        // The !! turns a missing stored token into a NullPointerException before any request is
        // made.
        val token = SharedPrefUtils.getInstance().getToken()!!
        (presenter as WechatRedEnvelopePresenter)
            .getRedEnvelopeInfo(token)
    }

    @Override
    override fun onClick(v: View?) {
        // Only the eight views wired in initView are routed here; any other id matches no branch
        // and does nothing.
        when (v!!.id) {
            R.id.tv_wechat_red_envelope_check_detail -> MineActivity.start(mActivity, 1)
            R.id.iv_wechat_red_envelope_play -> {
                listenRewardVideo()
                // The result arrives later through onReward above, which reloads the info once the
                // reward is granted.
                VideoAdManager.watchVideo(mActivity, AdCodeStore.WechatRedEnvelopeVideoPos, "")
            }
            R.id.iv_wechat_red_envelope_receive -> {
                // The button can be tapped whatever image it shows; if the server refuses the
                // claim, its message comes back through showToast.
                val token = SharedPrefUtils.getInstance().getToken()!!
                (presenter as WechatRedEnvelopePresenter)
                    .receiveRedEnvelope(token)
            }
            // These tiles only show a toast chosen by which tile is tapped;
            // getRedEnvelopeInfoSuccess decides which tile of each pair is visible.
            R.id.rl_wechat_red_envelope_center_1 -> ToastUtils.instance.show(R.string.unlock_after_watch_movie)
            R.id.rl_wechat_red_envelope_left_2, R.id.rl_wechat_red_envelope_center_2 -> ToastUtils.instance.show(R.string.already_receive)
            R.id.rl_wechat_red_envelope_right -> ToastUtils.instance.show(R.string.please_try_tomorrow)
            R.id.rl_wechat_red_envelope_left_1 -> ToastUtils.instance.show(R.string.expired)
        }
    }

    @Override
    override fun getRedEnvelopeInfoSuccess(info: ResultWechatRedEnvelopeInfo.Data) {
        // Each result callback clears the spinner that showLoading started.
        srl_wechat_red_envelope.setRefreshing(false)

        // Both yesterday tiles show the same amount; only one of them is visible at a time, chosen
        // by yesterday_reward_fetched below.
        tv_wechat_red_envelope_left_1.text =
            String.format(JsonUtils.instance.getFormat(R.string.yuan_symbol_yuan_format,
                JsonUtils.instance.formatCash(info.yesterday_reward_amount)))
        tv_wechat_red_envelope_left_2.text =
            String.format(JsonUtils.instance.getFormat(R.string.yuan_symbol_yuan_format,
                JsonUtils.instance.formatCash(info.yesterday_reward_amount)))
        // When fetched, the second tile is shown and a tap says already received; otherwise the
        // first is shown and a tap says expired.
        if (info.yesterday_reward_fetched) {
            rl_wechat_red_envelope_left_1.visibility = View.GONE
            rl_wechat_red_envelope_left_2.visibility = View.VISIBLE
        } else {
            rl_wechat_red_envelope_left_1.visibility = View.VISIBLE
            rl_wechat_red_envelope_left_2.visibility = View.GONE
        }

        tv_wechat_red_envelope_center_2.text =
            String.format(JsonUtils.instance.getFormat(R.string.yuan_symbol_yuan_format,
                JsonUtils.instance.formatCash(info.today_reward_amount)))
        // Once today's reward is fetched, the amount tile replaces the locked tile and the claim
        // button switches to its received image.
        if (info.today_reward_fetched) {
            rl_wechat_red_envelope_center_1.visibility = View.GONE
            rl_wechat_red_envelope_center_2.visibility = View.VISIBLE
            iv_wechat_red_envelope_receive.setImageResource(R.drawable.ic_wechat_red_envelope_received)
        } else {
            rl_wechat_red_envelope_center_1.visibility = View.VISIBLE
            rl_wechat_red_envelope_center_2.visibility = View.GONE
            // Uses exact equality: with required_ad_count 3, a count of 3 shows the available
            // image, while 2 or 4 shows the plain receive image.
            if (info.current_ad_count == info.required_ad_count) {
                iv_wechat_red_envelope_receive.setImageResource(R.drawable.ic_wechat_red_envelope_available)
            } else {
                iv_wechat_red_envelope_receive.setImageResource(R.drawable.ic_wechat_red_envelope_receive)
            }
        }

        tv_wechat_red_envelope_total_amount.text =
            String.format(JsonUtils.instance.getFormat(R.string.total_amount_yuan_format,
                JsonUtils.instance.formatCash(info.total_rmb_amount)))
        tv_wechat_red_envelope_can_withdraw.text =
            String.format(JsonUtils.instance.getFormat(R.string.can_withdraw_yuan_format,
                JsonUtils.instance.formatCash(info.rmb_amount)))
        // The default avatar is used both while the image loads and if loading fails.
        GlideUtils.showWithPlaceholderAndError(mActivity, info.user_avatar_url,
            R.drawable.ic_default_avatar, R.drawable.ic_default_avatar, iv_wechat_red_envelope_avatar)

        // Shows progress toward the claim; for example, current 2 and required 5 fill the format's
        // two slots in that order.
        tv_wechat_red_envelope_times.text = String.format(
            JsonUtils.instance.getFormat(R.string.num_times_format,
                info.current_ad_count.toString(),
                info.required_ad_count.toString()))
    }

    @Override
    override fun receiveRedEnvelopeSuccess() {
        // The claim reply carries no data, so a fresh info request redraws the amounts and the
        // button image, and its showLoading starts the spinner again.
        srl_wechat_red_envelope.setRefreshing(false)
        ToastUtils.instance.showCompleteToast(R.string.receive_success)
        refreshData()
    }

    @Override
    override fun showLoading() {
        // Both presenter requests call this first, so every request shows the pull-to-refresh
        // spinner even when it was not started by a pull.
        srl_wechat_red_envelope.setRefreshing(true)
    }

    @Override
    override fun showToast(msg: String) {
        // Handles both server error messages and network failures, so it also ends the loading
        // state.
        srl_wechat_red_envelope.setRefreshing(false)
        ToastUtils.instance.show(msg)
    }
}
