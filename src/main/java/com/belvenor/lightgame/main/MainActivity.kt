/*
 * Hosts the app's bottom-tab screen: it requests permissions and, once the device id and key are
 * ready, initializes tabs, ads and user data through MainPresenter. The presenter calls back
 * through Main.View methods such as initSuccess, refreshUserInfoSuccess and showInteractionAd,
 * which then drive dialogs and tab switches. Every tab switch first runs showNormalStatus, which
 * resets all tab styling and hides every fragment named in mTagList, then highlights one tab and
 * adds or shows its fragment under its class-name tag. Tabs can also be chosen from outside
 * through onNewIntent extras or EventBus MessageEvent posts.
 */
package com.belvenor.lightgame.main

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.provider.Settings
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.allen.android.lib.b
import com.anythink.interstitial.api.ATInterstitial
import com.arialyy.aria.core.Aria
import com.arialyy.aria.core.task.DownloadTask
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseActivity
import com.belvenor.lightgame.bean.MessageEvent
import com.belvenor.lightgame.bean.result.ResultIndexStatusInfo
import com.belvenor.lightgame.bean.result.ResultUpdate
import com.belvenor.lightgame.bean.result.ResultUserInfo
import com.belvenor.lightgame.common.CommonActivity
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.earn.EarnFragment
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.home.HomeFragment
import com.belvenor.lightgame.mine.MineActivity
import com.belvenor.lightgame.mine.MineFragment
import com.belvenor.lightgame.red_envelope.RedEnvelopeFragment
import com.belvenor.lightgame.share.ShareActivity
import com.belvenor.lightgame.share.ShareFragment
import com.belvenor.lightgame.utils.AnalyticsTracker
import com.belvenor.lightgame.utils.ActivityStack
import com.belvenor.lightgame.utils.ChannelUtils
import com.belvenor.lightgame.utils.FragmentNavigator
import com.belvenor.lightgame.utils.JqBoxUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.TurboAgentUtils
import com.belvenor.lightgame.utils.VideoAdManager
import com.belvenor.lightgame.view.dialog.AgreementDialog
import com.belvenor.lightgame.view.dialog.BindRemindDialog
import com.belvenor.lightgame.view.dialog.MultipleRecommendGameDialog
import com.belvenor.lightgame.view.dialog.PermissionDialog
import com.belvenor.lightgame.view.dialog.UpdateDialog
import com.belvenor.lightgame.wechat_red_envelope.WechatRedEnvelopeFragment
import com.belvenor.lightgame.welfare.WelfareFragment
import com.dalteren.yunbao.YunBaoSdk
import com.lahm.library.e
import com.lahm.library.f
import com.tbruyelle.rxpermissions2.Permission
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainActivity : BaseActivity(), View.OnClickListener, Main.View {
    companion object {
        /**
         * Intent extra key read in onNewIntent, whose int value picks which tab to open.
         */
        const val MAIN_FLAG = "main_flag"
        /**
         * No branch in onNewIntent handles this value, so an intent carrying 1 changes nothing.
         */
        const val RESULT_CODE_SWITCH_PUNCH = 1
        const val RESULT_CODE_SWITCH_EARN = 2
        const val RESULT_CODE_SWITCH_RED_ENVELOPE = 3
        const val RESULT_CODE_SWITCH_WELFARE = 4
        const val RESULT_CODE_SWITCH_SHARE = 5
        const val RESULT_CODE_SWITCH_WELFARE_SCRATCH = 6
    }

    private lateinit var presenter: MainPresenter
    private var permissionDialog: PermissionDialog? = null
    private var homeFragment: HomeFragment? = null
    private var mineFragment: MineFragment? = null
    private var redEnvelopeFragment: RedEnvelopeFragment? = null
    /**
     * Set once the bind-phone reminder has been shown, so that reminder appears at most once per
     * activity; it also lets switchToMine schedule the recommend-game dialog.
     */
    private var isShowRemindDialog = false
    /**
     * Keeps the multiple-recommend dialog to one showing per activity instance.
     */
    private var isShowRecommendDialog = false
    /**
     * lateinit: assigned only in initSuccess, so showing an interstitial before initSuccess has
     * run would throw.
     */
    private lateinit var mInterstitialAd: ATInterstitial
    private var isInitSuccess = false // 初始化成功
    private var isResume = false // 页面可见
    /**
     * Records an interstitial request that arrived while the screen was paused, so onResume can
     * show it once.
     */
    private var isShowIndexAd = false
    private var lastPressTime: Long = 0
    /**
     * Fragment tags (class names) for every tab; showNormalStatus hides each one that the fragment
     * manager currently holds.
     */
    private val mTagList: ArrayList<String> = ArrayList()
    /**
     * The first tap on the float close button opens the team page instead of closing the float.
     */
    private var isFirstCloseAd: Boolean = true // 首页显示红包广告关闭广告
    private var floatAdType: Int = 1 // 首页悬浮广告类型
    /**
     * -1 means no back press is pending; otherwise it is the start time in ms of the current
     * two-second quit window.
     */
    private var firstPressTime = -1L //第一次按下
    /**
     * Held so that onDestroy can stop the looping float animation.
     */
    private var redEnvelopeAnimSet: AnimatorSet? = null

    @SuppressLint("HardwareIds")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // Ends the screen before any registration when this check passes and the resource reads
        // "0"; the return skips EventBus, Aria and presenter setup.
        if (e.a(this, f { })) {
            if (JsonUtils.getString(R.string.is_run_on_emulator) == "0") {
                ToastUtils.show(R.string.can_not_run_in_emulator)
                finish()
                return
            }
        }

        EventBus.getDefault().register(this)
        ActivityStack.push(this)
        // Stores the Settings value under the ANDROID_ID key into AppState.appVersion.
        AppState.appVersion = Settings.System.getString(contentResolver, Settings.Secure.ANDROID_ID)

        // Registers this activity with Aria so that download callbacks such as taskComplete can
        // reach it.
        Aria.download(this).register()
        setSwipeBackEnable(false)
        presenter = MainPresenter(this)
        // Nothing else starts initialization: the READ_PHONE_STATE result decides whether
        // presenter.init or initSuccess runs.
        checkPermissions()
    }

    override fun onResume() {
        super.onResume()
        isResume = true
        // Covers the user coming back from system settings while the permission dialog is still
        // open: when the b.a check for READ_PHONE_STATE passes, the dialog closes, the device id
        // is read and init restarts.
        if (b.a(this, "android.permission.READ_PHONE_STATE") && permissionDialog != null && permissionDialog!!.isShowing == true) {
            permissionDialog!!.dismiss()
            AppState.androidId = ChannelUtils.getDeviceId()
            presenter.init()
        }
        // Shows the interstitial that showInteractionAd deferred while the screen was paused, and
        // clears the flag first so it shows only once.
        if (isShowIndexAd) {
            isShowIndexAd = false
            VideoAdManager.showInterstitialAd(mInterstitialAd, this@MainActivity)
        }
    }

    override fun onPause() {
        super.onPause()
        isResume = false
    }

    private fun checkPermissions() {
        val rxPermissions = RxPermissions(this)
        // requestEach emits one Permission for each name, but only the READ_PHONE_STATE result is
        // acted on; the storage and location results are ignored.
        rxPermissions
            .requestEach(
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            .subscribe(
                object: Consumer<Permission> {
                    override fun accept(permission: Permission) {
                        onPermissionResult(permission)
                    }

                    fun onPermissionResult(permission: Permission) {
                        if (permission.name == Manifest.permission.READ_PHONE_STATE && permission.granted) {
                            AppState.androidId = ChannelUtils.getDeviceId()
                            // Without a stored encoded key, presenter.init runs first; with one,
                            // initialization jumps straight to initSuccess.
                            if (TextUtils.isEmpty(AppState.getEncodedKey())) {
                                presenter.init()
                            } else {
                                initSuccess()
                            }
                        } else if (permission.name == Manifest.permission.READ_PHONE_STATE && !permission.granted) {
                            // A denial opens the permission dialog, and onResume later retries
                            // once the user returns from settings.
                            showPermissionDialog()
                        }
                    }
                }
            )
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // A missing extra gives 0, and 0 and RESULT_CODE_SWITCH_PUNCH fall through with no effect;
        // for example 6 opens the welfare tab and scrolls it to the bottom.
        when (intent.getIntExtra(MAIN_FLAG, 0)) {
            RESULT_CODE_SWITCH_EARN -> {
                switchToEarn()
            }
            RESULT_CODE_SWITCH_RED_ENVELOPE -> {
                switchToRedEnvelope()
            }
            RESULT_CODE_SWITCH_WELFARE -> {
                switchToWelfare(false)
            }
            RESULT_CODE_SWITCH_SHARE -> {
                switchToShare()
            }
            RESULT_CODE_SWITCH_WELFARE_SCRATCH -> {
                switchToWelfare(true)
            }
        }
    }

    /**
     * Delivered on the main thread, so the tab switches below may touch views; event 1 opens red
     * envelopes, 5 opens welfare scrolled to the bottom, and any other value is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.event == 1) {
            switchToRedEnvelope()
        } else if (event.event == 5) {
            switchToWelfare(true)
        }
    }

    /**
     * Runs from initSuccess, so tab clicks do nothing until initialization has succeeded; calling
     * it again would add duplicate tags to mTagList.
     */
    private fun init() {
        mTagList.add(HomeFragment::class.java.name)
        mTagList.add(EarnFragment::class.java.name)
        mTagList.add(WechatRedEnvelopeFragment::class.java.name)
        mTagList.add(RedEnvelopeFragment::class.java.name)
        mTagList.add(WelfareFragment::class.java.name)
        mTagList.add(ShareFragment::class.java.name)
        mTagList.add(MineFragment::class.java.name)
        findViewById<LinearLayout>(R.id.ll_main_home).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_main_earn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_main_red_envelope).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_main_wechat_red_envelope).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_main_video_earn).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_main_welfare).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_main_share).setOnClickListener(this)
        findViewById<LinearLayout>(R.id.ll_main_mine).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_main_float_red_envelope).setOnClickListener(this)
        findViewById<ImageView>(R.id.iv_main_float_close).setOnClickListener(this)
    }

    private fun showPermissionDialog() {
        // The dialog is built once and shown again on later denials.
        if (permissionDialog == null) {
            permissionDialog = PermissionDialog(this, object : PermissionDialog.OnDialogClickListener {
                override fun onClose() {
                    // Closing the dialog ends the whole process, not only this screen.
                    finish()
                    System.exit(0)
                }

                override fun onSetting() {
                    // NoSuchFieldException and IllegalAccessException from b.b are only logged, so
                    // the dialog stays up.
                    try {
                        b.b(this@MainActivity)
                    } catch (e: NoSuchFieldException) {
                        e.printStackTrace()
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    }

                }
            })
        }
        permissionDialog?.show()
    }

    /**
     * Hands the finished file path from the Aria download task to JsonUtils.installApk.
     */
    fun taskComplete(task: DownloadTask) {
        JsonUtils.installApk(task.filePath)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ll_main_home -> {
                switchToHome()
                AnalyticsTracker.clickHome(this)
            }
            R.id.ll_main_earn -> {
                // The earn tab opens the JqBoxUtils game list rather than EarnFragment;
                // EarnFragment is reached only through onNewIntent.
                JqBoxUtils.openGameList(this, 0)
                AnalyticsTracker.clickEarn(this)
            }
            R.id.ll_main_welfare -> {
                switchToWelfare(false)
                AnalyticsTracker.clickWelfare(this)
            }
            R.id.ll_main_share -> {
                switchToShare()
                AnalyticsTracker.clickShare(this)
            }
            R.id.ll_main_red_envelope -> {
                switchToRedEnvelope()
                AnalyticsTracker.clickRedEnvelope(this)
            }
            R.id.iv_main_wechat_red_envelope -> {
                switchToWechatRedEnvelope()
                AnalyticsTracker.clickWechatRedEnvelope(this)
            }
            R.id.ll_main_mine -> {
                switchToMine()
                AnalyticsTracker.clickMine(this)
            }
            R.id.iv_main_video_earn -> HomeActivity.launcherVideoEarn(this@MainActivity).also {
                AnalyticsTracker.clickVideoEarn(this) }
            R.id.iv_main_float_red_envelope -> {
                clickRedEnvelope()
            }
            R.id.iv_main_float_close -> {
                // First tap opens the team page and clears the flag; any later tap hides the whole
                // floating red-envelope container.
                if (isFirstCloseAd) {
                    clickRedEnvelope()
                    isFirstCloseAd = false
                } else {
                    findViewById<RelativeLayout>(R.id.ll_main_float_red_envelope).visibility = View.GONE
                }
            }
        }
    }

    private fun clickRedEnvelope() {
        AnalyticsTracker.clickTeam(this)
        // Picks the ShareActivity entry point from AppState.isHasFightTeam.
        if (AppState.isHasFightTeam) {
            ShareActivity.startWithTeam(this)
        } else {
            ShareActivity.startWithoutTeam(this)
        }
    }

    /**
     * Common first step of every switchTo method: it resets icons and label colors and hides all
     * tab fragments. The red-envelope tab has only its label reset here, because no icon is set
     * for it.
     */
    private fun showNormalStatus() {
        findViewById<ImageView>(R.id.iv_main_home).setImageResource(R.drawable.ic_main_home_normal)
        findViewById<ImageView>(R.id.iv_main_earn).setImageResource(R.drawable.ic_main_earn_normal)
        findViewById<ImageView>(R.id.iv_main_welfare).setImageResource(R.drawable.ic_main_welfare_normal)
        findViewById<ImageView>(R.id.iv_main_share).setImageResource(R.drawable.ic_main_share_normal)
        findViewById<ImageView>(R.id.iv_main_mine).setImageResource(R.drawable.ic_main_mine_normal)
        findViewById<TextView>(R.id.tv_main_home).setTextColor(JsonUtils.getColor(R.color.common_color_444))
        findViewById<TextView>(R.id.tv_main_earn).setTextColor(JsonUtils.getColor(R.color.common_color_444))
        findViewById<TextView>(R.id.tv_main_red_envelope).setTextColor(JsonUtils.getColor(R.color.common_color_444))
        findViewById<TextView>(R.id.tv_main_welfare).setTextColor(JsonUtils.getColor(R.color.common_color_444))
        findViewById<TextView>(R.id.tv_main_share).setTextColor(JsonUtils.getColor(R.color.common_color_444))
        findViewById<TextView>(R.id.tv_main_mine).setTextColor(JsonUtils.getColor(R.color.common_color_444))
        // Fragments are found by tag, so ones the manager restored after recreation are hidden
        // too, not only those created in this session.
        for (tag: String in mTagList) {
            val fg = supportFragmentManager.findFragmentByTag(tag)
            if (fg != null) {
                FragmentNavigator.hideFragment(supportFragmentManager, fg)
            }
        }
    }

    private fun switchToHome() {
        showNormalStatus()
        findViewById<ImageView>(R.id.iv_main_home).setImageResource(R.drawable.ic_main_home_selected)
        findViewById<TextView>(R.id.tv_main_home)
            .setTextColor(JsonUtils.getColor(R.color.colorAccent))
        // The lookup result is kept in homeFragment so that refreshUserInfoSuccess can call
        // refreshData on it.
        homeFragment = supportFragmentManager.findFragmentByTag(HomeFragment::class.java.name) as HomeFragment?
        if (homeFragment == null) {
            homeFragment = HomeFragment()
            FragmentNavigator.addFragment(
                supportFragmentManager,
                homeFragment!!,
                R.id.frameLayout,
                HomeFragment::class.java.name
            )
        } else {
            FragmentNavigator.showFragment(supportFragmentManager, homeFragment!!)
        }
    }

    private fun switchToEarn() {
        showNormalStatus()
        findViewById<ImageView>(R.id.iv_main_earn).setImageResource(R.drawable.ic_main_earn_selected)
        findViewById<TextView>(R.id.tv_main_earn)
            .setTextColor(JsonUtils.getColor(R.color.colorAccent))
        var fg = supportFragmentManager.findFragmentByTag(EarnFragment::class.java.name) as EarnFragment?
        if (fg == null) {
            fg = EarnFragment()
            FragmentNavigator.addFragment(supportFragmentManager, fg, R.id.frameLayout, EarnFragment::class.java.name)
        } else {
            FragmentNavigator.showFragment(supportFragmentManager, fg)
        }
    }

    private fun switchToWelfare(isScroll: Boolean) {
        showNormalStatus()
        findViewById<ImageView>(R.id.iv_main_welfare).setImageResource(R.drawable.ic_main_welfare_selected)
        findViewById<TextView>(R.id.tv_main_welfare)
            .setTextColor(JsonUtils.getColor(R.color.colorAccent))
        // isScroll reaches a new fragment through newInstance, while an existing one is scrolled
        // directly with scrollToBottom.
        val fg = supportFragmentManager.findFragmentByTag(WelfareFragment::class.java.name) as WelfareFragment?
        if (fg == null) {
            var newFg = WelfareFragment.newInstance(isScroll)
            FragmentNavigator.addFragment(
                supportFragmentManager,
                newFg,
                R.id.frameLayout,
                WelfareFragment::class.java.name
            )
        } else {
            FragmentNavigator.showFragment(supportFragmentManager, fg)
            if (isScroll) {
                fg.scrollToBottom()
            }
        }
    }

    private fun switchToShare() {
        showNormalStatus()
        findViewById<ImageView>(R.id.iv_main_share).setImageResource(R.drawable.ic_main_share_selected)
        findViewById<TextView>(R.id.tv_main_share)
            .setTextColor(JsonUtils.getColor(R.color.colorAccent))
        val fg = supportFragmentManager.findFragmentByTag(ShareFragment::class.java.name) as ShareFragment?
        if (fg == null) {
            val newFg = ShareFragment()
            FragmentNavigator.addFragment(
                supportFragmentManager,
                newFg,
                R.id.frameLayout,
                ShareFragment::class.java.name
            )
        } else {
            FragmentNavigator.showFragment(supportFragmentManager, fg)
        }
    }

    /**
     * No tab is highlighted afterwards, since showNormalStatus has reset every tab.
     */
    private fun switchToWechatRedEnvelope() {
        showNormalStatus()
        val fg = supportFragmentManager.findFragmentByTag(WechatRedEnvelopeFragment::class.java.name) as WechatRedEnvelopeFragment?
        if (fg == null) {
            val newFg = WechatRedEnvelopeFragment()
            FragmentNavigator.addFragment(
                supportFragmentManager,
                newFg,
                R.id.frameLayout,
                WechatRedEnvelopeFragment::class.java.name
            )
        } else {
            FragmentNavigator.showFragment(supportFragmentManager, fg)
        }
    }

    private fun switchToRedEnvelope() {
        showNormalStatus()
        findViewById<TextView>(R.id.tv_main_red_envelope)
            .setTextColor(JsonUtils.getColor(R.color.colorAccent))
        // Kept in the field so that onActivityResult can forward results to this fragment.
        redEnvelopeFragment = supportFragmentManager.findFragmentByTag(RedEnvelopeFragment::class.java.name) as RedEnvelopeFragment?
        if (redEnvelopeFragment == null) {
            redEnvelopeFragment = RedEnvelopeFragment()
            FragmentNavigator.addFragment(
                supportFragmentManager,
                redEnvelopeFragment!!,
                R.id.frameLayout,
                RedEnvelopeFragment::class.java.name
            )
        } else {
            FragmentNavigator.showFragment(supportFragmentManager, redEnvelopeFragment!!)
        }
    }

    private fun switchToMine() {
        showNormalStatus()
        findViewById<ImageView>(R.id.iv_main_mine).setImageResource(R.drawable.ic_main_mine_selected)
        findViewById<TextView>(R.id.tv_main_mine)
            .setTextColor(JsonUtils.getColor(R.color.colorAccent))
        // Kept in the field so that onActivityResult can forward results to this fragment.
        mineFragment = supportFragmentManager.findFragmentByTag(MineFragment::class.java.name) as MineFragment?
        if (mineFragment == null) {
            mineFragment = MineFragment()
            FragmentNavigator.addFragment(
                supportFragmentManager,
                mineFragment!!,
                R.id.frameLayout,
                MineFragment::class.java.name
            )
        } else {
            FragmentNavigator.showFragment(supportFragmentManager, mineFragment!!)
        }
        // Once the bind reminder has been shown, opening this tab schedules the recommend dialog
        // 500 ms later, skipped if the activity is finishing by then.
        if (isShowRemindDialog) {
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    if (!isFinishing) {
                        runOnUiThread { showMultipleRecommendGameDialog() }
                    }
                }
            }, 500)
        }
    }

    /**
     * Order matters: mInterstitialAd is assigned before presenter.checkShowInteractionAd can call
     * back into showInteractionAd, and init wires the tab clicks before any data arrives.
     */
    override fun initSuccess() {
        isInitSuccess = true
        findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.ll_main_float_red_envelope).visibility = View.VISIBLE
        startRedEnvelopeAnim()

        // 预加载广告
        mInterstitialAd = VideoAdManager.loadInterstitial(this@MainActivity, AdCodeStore.IndexRedEnvelopeId)

        init()
        // getToken must return non-null here, or the !! throws.
        val token = SharedPrefUtils.instance.getToken()!!
        presenter.getStatusInfo(token)
        presenter.getVideoAdCodeList(token)
        presenter.refreshUserInfo()
        presenter.getUpdateVersion(getPackageName())
        presenter.checkShowInteractionAd()
    }

    private fun startRedEnvelopeAnim() {
        // One cycle moves the icon 28 px down in 180 ms, holds it for 500 ms and moves it back in
        // 180 ms, 860 ms in total.
        val animator1 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_main_float_red_envelope), "translationY", 0F, 28F)
        animator1.duration = 180
        val animator2 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_main_float_red_envelope), "translationY", 28F, 28F)
        animator2.duration = 500
        val animator3 = ObjectAnimator.ofFloat(findViewById<ImageView>(R.id.iv_main_float_red_envelope), "translationY", 28F, 0F)
        animator3.duration = 180
        val animatorSet = AnimatorSet()
        animatorSet.playSequentially(animator1, animator2, animator3)
        redEnvelopeAnimSet = animatorSet
        animatorSet.start()

        // Restarting on each end loops the set forever; onDestroy removes this listener before
        // cancel, because cancel also fires onAnimationEnd and would otherwise restart it.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animatorSet.start()
            }
        })
    }

    override fun refreshUserInfoSuccess(info: ResultUserInfo) {
        VideoAdManager.release(this@MainActivity)
        Thread { }.start()
        ActivityStack.remove(this)
        // Audit mode opens only the welfare tab plus the agreement dialog, and the home, earn and
        // video-earn entries are left as they are; otherwise those entries become visible and the
        // home tab opens.
        if (AppState.isAuditMode()) {
            switchToWelfare(false)
            showAgreementDialog()
        } else {
            findViewById<LinearLayout>(R.id.ll_main_home).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.ll_main_earn).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.iv_main_video_earn).visibility = View.VISIBLE
            switchToHome()
            // The reminder appears only when no mobile number is stored, and only once.
            if (TextUtils.isEmpty(AppState.userMobile) && !isShowRemindDialog) {
                showBindRemindDialog()
                isShowRemindDialog = true
            }
        }
        // The recommend request runs in both modes, but getRecommendGameSuccess and
        // showMultipleRecommendGameDialog block the dialog in audit mode.
        val token = SharedPrefUtils.instance.getToken()!!
        presenter.getRecommendGame(token)
        // homeFragment is null unless switchToHome has run, so in audit mode no refresh happens.
        if (homeFragment != null) {
            homeFragment!!.refreshData()
        }
    }

    private fun showAgreementDialog() {
        // Nothing is shown once the agreement flag is stored.
        if (!SharedPrefUtils.instance.isAgreeAgreement()) {
            AgreementDialog(this, object : AgreementDialog.OnDialogClickListener {
                override fun onAgree() {
                    // The agreement flag is stored before the bind reminder, so the dialog is not
                    // offered again on later starts.
                    SharedPrefUtils.instance.setAgreeAgreement()
                    if (TextUtils.isEmpty(AppState.userMobile) && !isShowRemindDialog) {
                        showBindRemindDialog()
                        isShowRemindDialog = true
                    }
                }

                override fun onNotAgree() {
                    // Declining ends the process.
                    finish()
                    System.exit(0)
                }

                override fun onCheck() {
                    CommonActivity.launcherWebView(
                        this@MainActivity, JsonUtils.getString(R.string.agreement_url),
                        JsonUtils.getString(R.string.agreement_title), true
                    )
                }
            }).show()
        }
    }

    override fun getStatusInfoSuccess(info: ResultIndexStatusInfo.Data) {
        floatAdType = info.index_page_ad_type
    }

    override fun showUpdateDialog(info: ResultUpdate.Data) {
        // Each newline starts a new dialog line, so "a\nb" becomes ["a", "b"].
        val splits = info.description.split("\n")
        UpdateDialog(this, info.force_update, splits, info.download_url).show()
    }

    override fun showInteractionAd() {
        // Shows the ad now when visible; otherwise it sets isShowIndexAd, which onResume reads.
        if (isResume) {
            VideoAdManager.showInterstitialAd(mInterstitialAd, this@MainActivity)
        } else {
            isShowIndexAd = true
        }
    }

    override fun isFirstLogin(isFirst: Boolean) {
        if (isFirst) {
            TurboAgentUtils.init(application)
            Handler().postDelayed(object : Runnable {
                override fun run() {
                    if (!isFinishing) {
                        runOnUiThread { }
                    }
                }
            }, 2000)
        }
    }

    override fun getRecommendGameSuccess() {
        // Without a bound mobile number the dialog waits until switchToMine schedules it.
        if (!TextUtils.isEmpty(AppState.userMobile)) {
            showMultipleRecommendGameDialog()
        }
    }

    private fun showMultipleRecommendGameDialog() {
        // Requires all four conditions: not shown yet in this activity, not turned off in
        // preferences, a non-empty recommend list and no audit mode.
        if (!isShowRecommendDialog && !SharedPrefUtils.instance.isNotShowMultipleRecommend() && !AppState.getRecommendGames().isEmpty() && !AppState.isAuditMode()) {
            MultipleRecommendGameDialog(this).show()
            isShowRecommendDialog = true
        }
    }

    private fun showBindRemindDialog() {
        BindRemindDialog(this, object : BindRemindDialog.OnDialogClickListener {
            override fun onBind() {
                MineActivity.startBind(this@MainActivity)
            }
        }).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only fragments already reached through switchToRedEnvelope or switchToMine receive
        // results; null fields are skipped.
        redEnvelopeFragment?.onActivityResult(requestCode, resultCode, data)
        mineFragment?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        // Back is always consumed: an open plug-in page closes first; otherwise the screen only
        // closes through the double-press rule in showQuitTips.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (!YunBaoSdk.getInstance().closeCurPlugin()) showQuitTips()
            return true
        }
        return false
    }

    private fun showQuitTips() {
        // First press only starts the window and shows the toast.
        if (firstPressTime == -1L) {
            firstPressTime = System.currentTimeMillis()
            ToastUtils.show(R.string.double_click_quit_tips)
        } else {
            lastPressTime = System.currentTimeMillis()
            // With the first press at 0 ms, a second press at 1500 ms exits, while one at 2500 ms
            // starts a new window at 2500 ms and shows the toast again.
            if (lastPressTime - firstPressTime <= 2000) {
                finish()
                System.exit(0)
            } else {
                firstPressTime = lastPressTime
                ToastUtils.show(R.string.double_click_quit_tips)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        redEnvelopeAnimSet?.removeAllListeners()
        redEnvelopeAnimSet?.cancel()
        // Clears the whole ActivityStack, not only this activity's entry.
        ActivityStack.clear()
    }
}
