/*
 * A profile screen fragment that shows the user's avatar, nickname, invite code, cash and coin
 * balances, and bound accounts, and offers entry points to wallet, withdraw, sharing, sign-in,
 * games and settings. initView wires every clickable view to the single onClick dispatcher and
 * asks MinePresenter for initial data. Each onResume repaints cached AppState values, then
 * requests fresh user info and, until one has loaded, the banner. The presenter replies through
 * the Mine.View callbacks, which fill the remaining views. EventBus registration in initView is
 * paired with unregistration in onDestroyView.
 */
package com.belvenor.lightgame.mine

import android.content.Intent
import android.text.TextUtils
import android.view.View
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.MessageEvent
import com.belvenor.lightgame.bean.result.ResultAchievementInfo
import com.belvenor.lightgame.bean.result.ResultBanner
import com.belvenor.lightgame.bean.result.ResultRedEnvelope
import com.belvenor.lightgame.bean.result.ResultUserInfo
import com.belvenor.lightgame.bean.result.ResultWeChatConfig
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.share.ShareActivity
import com.belvenor.lightgame.utils.AnalyticsTracker
import com.belvenor.lightgame.utils.ClipboardUtils
import com.belvenor.lightgame.utils.DBoxUtils
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JqBoxUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.PlaceholderImageLoader
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.WeChatUtils
import com.belvenor.lightgame.view.dialog.InputInvitationCodeDialog
import com.belvenor.lightgame.view.dialog.LevelChangeDialog
import com.belvenor.lightgame.view.dialog.ReceiveSuccessDialog
import com.youth.banner.BannerConfig
import com.youth.banner.Transformer
import com.youth.banner.listener.OnBannerListener
import kotlinx.android.synthetic.main.fragment_mine.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.ArrayList

class MineFragment : BaseFragment<MinePresenter>(), View.OnClickListener, Mine.View {

    /**
     * Becomes true only after a banner response with at least one entry. Until then every onResume
     * requests the banner again, and an empty response leaves it false so the next resume retries.
     */
    private var isLoadBanner = false
    /**
     * Assigned only in refreshUserInfoSuccess. The withdraw-tip close click reads it, so that
     * click depends on a user-info response having arrived first.
     */
    private lateinit var userInfo: ResultUserInfo.Data

    override fun initPresenter(): MinePresenter {
        return MinePresenter(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_mine
    }

    override fun initView() {
        isKeyboardEnable = true
        // Registers this fragment once per view creation so onMessageEvent receives MessageEvent
        // posts. The matching unregister is in onDestroyView.
        EventBus.getDefault().register(this)

        // Every view listed here routes to onClick, which dispatches on the view id; a view
        // registered here but absent from that when block does nothing on click.
        tv_mine_level_icon.setOnClickListener(this)
        tv_mine_withdraw_record.setOnClickListener(this)
        tv_mine_rmb.setOnClickListener(this)
        tv_mine_coin.setOnClickListener(this)
        tv_mine_to_make_money.setOnClickListener(this)
        iv_mine_withdraw_review_tips_close.setOnClickListener(this)
        iv_mine_share.setOnClickListener(this)
        iv_mine_sign.setOnClickListener(this)
        rl_mine_invite.setOnClickListener(this)
        iv_mine_invite.setOnClickListener(this)
        ll_mine_phone.setOnClickListener(this)
        ll_mine_wechat.setOnClickListener(this)
        ll_mine_real_name.setOnClickListener(this)
        tv_mine_rmb_withdraw.setOnClickListener(this)
        tv_mine_coin_exchange.setOnClickListener(this)
        iv_mine_setting.setOnClickListener(this)
        ll_mine_wallet.setOnClickListener(this)
        ll_mine_achievement.setOnClickListener(this)
        ll_mine_red_envelope.setOnClickListener(this)
        ll_mine_service.setOnClickListener(this)
        iv_mine_game_1.setOnClickListener(this)
        iv_mine_game_2.setOnClickListener(this)

        // In audit mode the two game entries and the real-name row are hidden. Their listeners
        // stay attached, but a GONE view receives no clicks.
        if (AppState.isAuditMode()) {
            iv_mine_game_1.visibility = View.GONE
            iv_mine_game_2.visibility = View.GONE
            ll_mine_real_name.visibility = View.GONE
        }
        // Runs once per view creation, after the listeners are in place, while refreshData and
        // getUserInfo run on every resume.
        presenter.initData()
    }

    override fun onResume() {
        super.onResume()
        // Shows the last known AppState values at once, so the screen is filled before the network
        // reply; the user-info callback repaints them again later.
        updateUserInfoView()
        presenter.refreshData()
        // The token is forced non-null with !!, so a missing token throws here. The same holds for
        // the banner request below and for invitation-code binding.
        presenter.getUserInfo(SharedPrefUtils.getInstance().getToken()!!)
        if (!isLoadBanner) presenter.getBanner(SharedPrefUtils.getInstance().getToken()!!)
    }

    override fun onClick(v: View?) {
        // The view is forced non-null with !!; Android passes the clicked view to this listener.
        when (v!!.id) {
            // The level icon and the achievement row open the same level screen.
            R.id.tv_mine_level_icon,
            R.id.ll_mine_achievement -> MineActivity.showLevel(mActivity)
            R.id.tv_mine_withdraw_record -> MineActivity.startRecord(mActivity, 1)
            R.id.rl_mine_invite -> {
                AnalyticsTracker.clickMineShareCode(mActivity)
                // Copies the same AppState.inviteCode value that updateUserInfoView shows in
                // tv_mine_invite_code.
                ClipboardUtils.copy(AppState.inviteCode)
            }
            R.id.iv_mine_share -> {
                AnalyticsTracker.clickMineShare(mActivity)
                ShareActivity.share(mActivity)
            }
            R.id.iv_mine_invite -> {
                AnalyticsTracker.clickMineShare(mActivity)
                ShareActivity.openInvite(mActivity)
            }
            R.id.iv_mine_sign -> {
                AnalyticsTracker.clickMineSign(mActivity)
                HomeActivity.launcherSign(mActivity)
            }
            // The wallet row and the cash amount pass 1 and the coin amount passes 0; the withdraw
            // and exchange buttons below use the same 1/0 split for startWithdraw.
            R.id.ll_mine_wallet,
            R.id.tv_mine_rmb -> MineActivity.start(mActivity, 1)
            R.id.iv_mine_setting -> MineActivity.startSetting(mActivity)
            R.id.tv_mine_coin -> MineActivity.start(mActivity, 0)
            R.id.ll_mine_service -> JsonUtils.openService(AppState.customerService)
            R.id.iv_mine_game_1 -> {
                AnalyticsTracker.clickMineGame1(mActivity)
                DBoxUtils.openTaskList(mActivity)
            }
            R.id.iv_mine_game_2 -> {
                AnalyticsTracker.clickMineGame2(mActivity)
                com.melvilia.task.a.b.a().a(mActivity, AppState.userId.toString(), 0)
            }
            R.id.tv_mine_to_make_money -> {
                AnalyticsTracker.clickMineMakeMoney(mActivity)
                JqBoxUtils.openGameList(mActivity, 0)
            }
            R.id.ll_mine_wechat -> WeChatUtils.login()
            // TextUtils.isEmpty treats both null and "" as empty, so either value opens the bind
            // flow; any other value only shows the already-bound toast.
            R.id.ll_mine_phone -> if (TextUtils.isEmpty(AppState.userMobile)) {
                MineActivity.startBind(mActivity)
            } else {
                ToastUtils.show(R.string.bound)
            }
            R.id.ll_mine_real_name -> MineActivity.startRealName(mActivity)
            R.id.ll_mine_red_envelope -> showInputInvitationCodeDialog()
            R.id.tv_mine_rmb_withdraw -> MineActivity.startWithdraw(mActivity, 1)
            R.id.tv_mine_coin_exchange -> MineActivity.startWithdraw(mActivity, 0)
            R.id.iv_mine_withdraw_review_tips_close -> {
                ll_mine_withdraw_review_tips.visibility = View.GONE
                // The tip is hidden immediately, and the current review_status is saved to
                // preferences.
                SharedPrefUtils.getInstance().setWithdrawStatus(userInfo.last_rmb_withdraw.review_status)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only event code 2 triggers a refresh; all other codes are ignored. ThreadMode.MAIN
        // delivers the event on the UI thread, so the presenter call starts there.
        if (event.event == 2) {
            presenter.refreshData()
        }
    }

    private fun updateUserInfoView() {
        // Skips all view updates unless the fragment is resumed. onResume calls this after
        // super.onResume, so isResumed is already true at that point.
        if (!isResumed) return
        GlideUtils.showWithPlaceholderAndError(
            mActivity, AppState.avatarUrl,
            R.drawable.ic_default_avatar, iv_mine_avatar
        )
        tv_mine_name.text = AppState.nickname
        tv_mine_invite_code.text = AppState.inviteCode
        // Cash goes through JsonUtils.formatCash, while coins are shown as the raw integer.
        tv_mine_rmb.text = JsonUtils.formatCash(AppState.rmbAmount)
        tv_mine_coin.text = AppState.coinAmount.toString()

        // An empty or null mobile number shows the unbound string instead of the number.
        if (TextUtils.isEmpty(AppState.userMobile)) tv_mine_phone.setText(
            R.string.unbound
        )
        else tv_mine_phone.text = AppState.userMobile
    }

    private fun showInputInvitationCodeDialog() {
        InputInvitationCodeDialog(
            mActivity,
            object : InputInvitationCodeDialog.OnClickConfirmListener {
                override fun onConfirm(code: String) {
                    // The confirmed code is sent with the stored token; the dialog itself holds no
                    // result.
                    presenter.bindInvitationCode(SharedPrefUtils.getInstance().getToken()!!, code)
                }
            }).show()
    }

    override fun refreshUserInfoSuccess(result: ResultUserInfo) {
        // Reads only AppState, not the result passed in, and runs before userInfo is assigned.
        updateUserInfoView()
        userInfo = result.data
        // Hidden first so a tip from an earlier response does not linger. Only review_status 2 or
        // 1 makes it visible again; any other status that passes needShowReviewTips leaves it
        // hidden.
        ll_mine_withdraw_review_tips.visibility =
            View.GONE
        if (JsonUtils.needShowReviewTips(userInfo.last_rmb_withdraw.review_status)) {
            // review status 1 and 2 each show their own tip
            when (userInfo.last_rmb_withdraw.review_status) {
                2 -> {
                    ll_mine_withdraw_review_tips.visibility =
                        View.VISIBLE
                    tv_mine_withdraw_review_tips
                        .setText(R.string.mine_withdraw_review_tips_2)
                }
                1 -> {
                    ll_mine_withdraw_review_tips.visibility =
                        View.VISIBLE
                    tv_mine_withdraw_review_tips
                        .setText(R.string.mine_withdraw_review_tips_1)
                }
            }
        }
        // The withdraw tip is shown exactly when has_withdraw_log is true and hidden otherwise, so
        // every response resets it.
        if (userInfo.has_withdraw_log) ll_mine_withdraw_tips.visibility =
            View.VISIBLE
        else ll_mine_withdraw_tips.visibility =
            View.GONE
        if (userInfo.has_identity_info) tv_mine_real_name
            .setText(R.string.verified)
        else tv_mine_real_name.setText(R.string.not_certified)
        // user_wechat is nullable; the !! below is guarded by this check.
        if (userInfo.user_wechat != null) {
            tv_mine_wechat.text =
                userInfo.user_wechat!!.nickname
        } else tv_mine_wechat.setText(R.string.unbound)
    }

    override fun showLevelChangeDialog(result: ResultAchievementInfo.Data) {
        // The medal icon is updated on every call, but the dialog opens only when
        // JsonUtils.isLevelChanged returns true for the level id.
        tv_mine_level_icon
            .setImageResource(JsonUtils.getMedalResId(result.user_level.icon_type))
        if (JsonUtils.isLevelChanged(result.user_level.id)) LevelChangeDialog(
            mActivity,
            result.user_level
        ).show()
    }

    override fun getBannerSuccess(result: ResultBanner) {
        // For example, three carousel items give a list of three image URLs in the same order, so
        // click position 1 opens result.data[1]. An empty list hides the banner and leaves
        // isLoadBanner false.
        if (result.data.isNotEmpty()) {
            isLoadBanner = true
            banner_mine.visibility = View.VISIBLE
            banner_mine
                .setOnBannerListener(object : OnBannerListener {
                    override fun OnBannerClick(position: Int) {
                        JsonUtils.openBanner(mActivity, result.data[position])
                        AnalyticsTracker.clickMineBanner(mActivity)
                    }
                })
            val list: MutableList<String?> = ArrayList<String?>()
            for (carousel in result.data) {
                list.add(carousel.image_url)
            }
            banner_mine
                .setBannerStyle(BannerConfig.CIRCLE_INDICATOR)
            banner_mine
                .setImageLoader(PlaceholderImageLoader(R.drawable.ic_placeholder_error_big))
            banner_mine.setImages(list)
            banner_mine.setBannerAnimation(Transformer.Default)
            banner_mine
                .setIndicatorGravity(BannerConfig.CENTER)
            // start() is called only after the style, loader, images, animation and indicator are
            // set.
            banner_mine.start()
        } else banner_mine.visibility = View.GONE
    }

    override fun getWechatConfigSuccess(result: ResultWeChatConfig.Data) {
        // Passes the fetched config straight to WeChatUtils.regToWx.
        WeChatUtils.regToWx(mActivity, result)
    }

    override fun getRedEnvelopeSuccess(result: ResultRedEnvelope) {
        // result.data is the coin count shown in the success dialog.
        showReceiveSuccessDialog(result.data)
    }

    private fun showReceiveSuccessDialog(coin: Int) {
        ReceiveSuccessDialog(mActivity, coin).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The view updates only when request code 1001 and result code 1002 both match. A null
        // data intent yields null text.
        if (requestCode == 1001 && resultCode == 1002) {
            tv_mine_phone.text = data?.getStringExtra("BIND_PHONE")
        }
    }

    override fun showToast(msg: String) {
        ToastUtils.show(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters in onDestroyView to match the registration in initView, so a recreated view
        // registers cleanly again.
        EventBus.getDefault().unregister(this)
    }
}
