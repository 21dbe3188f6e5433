/*
 * Runs the welfare tab. It shows the user's cash and coin balance, a list of scratch cards and
 * entry points to several mini games. Each time the tab resumes, and on each pull-to-refresh, it
 * asks the presenter for two things: the scratch-card list and the lottery data. The presenter
 * answers through the `WelfareView` callbacks, which fill `scratchList`, `lotteryList` and
 * `lotteryResult`. Buying a card goes out through the presenter and comes back as a buy-success
 * callback that opens the game screen. The EventBus subscription is registered in `initView` and
 * removed in `onDestroy`, and the reward-video listener lives on the shared `VideoAdManager`.
 */
package com.belvenor.lightgame.welfare

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.MessageEvent
import com.belvenor.lightgame.bean.result.ResultDiamondScratch
import com.belvenor.lightgame.bean.result.ResultFruitPlatter
import com.belvenor.lightgame.bean.result.ResultLotteryList
import com.belvenor.lightgame.bean.result.ResultLuckyNumber
import com.belvenor.lightgame.bean.result.ResultNewScratchCard
import com.belvenor.lightgame.bean.result.ResultPenaltyShootout
import com.belvenor.lightgame.bean.result.ResultVideoAdReward
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.config.Privacy
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.mine.MineActivity
import com.belvenor.lightgame.utils.ActivityStack
import com.belvenor.lightgame.utils.AnalyticsTracker
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.VideoAdManager
import com.belvenor.lightgame.view.dialog.LotteryLevelTipsDialog
import com.belvenor.lightgame.view.dialog.LotteryTimesDialog
import com.belvenor.lightgame.view.dialog.NewScratchTipsDialog
import kotlinx.android.synthetic.main.fragment_welfare.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class WelfareFragment : BaseFragment<WelfarePresenter>(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener, Welfare.WelfareView {

    companion object {
        const val IS_SCROLL = "IS_SCROLL" // 是否下拉到底部

        /**
         * Card types, matched against `card_type` from the scratch list and against the value
         * `onBuyCard` receives. Each type maps to exactly one presenter buy call.
         */
        const val DIAMOND_SCRATCH = 1
        const val FRUIT_PLATTER = 2
        const val LUCKY_NUMBER = 3
        const val PENALTY_SHOOTOUT = 4

        /**
         * The flag travels in the arguments bundle so it survives fragment recreation. `onCreate`
         * reads it back with `arguments!!`, so the fragment must be built here or it will crash.
         */
        fun newInstance(isScroll: Boolean): WelfareFragment {
            val fragment = WelfareFragment()
            val bundle = Bundle()
            bundle.putBoolean(IS_SCROLL, isScroll)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * When true, the first scratch-list load scrolls the page to the bottom, and then the flag is
     * cleared.
     */
    private var isScroll: Boolean = false
    private lateinit var scratchListAdapter: NewScratchCardAdapter
    /**
     * Set only by `getLotteryListSuccess`. For that reason `clickLottery` checks `isInitialized`
     * before it reads this.
     */
    private lateinit var lotteryResult: ResultLotteryList.Data
    /**
     * Copy of `place_list` from the last lottery response. Only index 0 is ever read.
     */
    private val lotteryList = ArrayList<ResultLotteryList.Data.Place>()
    /**
     * The adapter holds this same list, so it is changed in place and then `notifyDataSetChanged`
     * is called.
     */
    private val scratchList = ArrayList<ResultNewScratchCard.Data>()  //刮刮卡列表

    override fun initPresenter() = WelfarePresenter(this)

    override fun setLayoutId() = R.layout.fragment_welfare

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isScroll = arguments!!.getBoolean(IS_SCROLL)
    }

    override fun initView() {
        isKeyboardEnable = true
        // Paired with the `unregister` call in `onDestroy`.
        EventBus.getDefault().register(this)

        srl_welfare.setOnRefreshListener {
            refreshData()
        }

        rv_welfare_scratch.layoutManager = LinearLayoutManager(mActivity)
        // With nested scrolling off, the list moves with the enclosing `nsv_welfare` instead of
        // scrolling on its own.
        rv_welfare_scratch.isNestedScrollingEnabled = false
        scratchListAdapter = NewScratchCardAdapter(scratchList)
        scratchListAdapter.bindToRecyclerView(rv_welfare_scratch)
        scratchListAdapter.onItemClickListener = this

        ll_welfare_rmb.setOnClickListener(this)
        ll_welfare_coin.setOnClickListener(this)
        iv_welfare_luck_wheel.setOnClickListener(this)
        iv_welfare_lottery.setOnClickListener(this)
        iv_welfare_wool.setOnClickListener(this)
        iv_welfare_sing.setOnClickListener(this)
        iv_welfare_constellation.setOnClickListener(this)

        listenRewardVideo()

        // After a reward is verified, the header balances are redrawn. `updateUserInfo` does
        // nothing unless the tab is resumed.
        ActivityStack.setVerifyRewardListener(object : ActivityStack.VerifyRewardListener {
            override fun onVerifyReward() {
                updateUserInfo()
            }
        })
    }

    /** Set again before each video: the other tabs replace VideoAdManager's one listener. */
    private fun listenRewardVideo() {
        VideoAdManager.setOnWatchVideoListener(object : VideoAdManager.OnWatchVideoListener {
            override fun onReward(analyticsPos: Int, reward: ResultVideoAdReward.Data) {
                // Only a reward from the scratch-time video position refreshes the data here;
                // rewards from any other position are ignored.
                if (analyticsPos == AdCodeStore.ScratchTimeVideoPos) {
                    ToastUtils.showCompleteToast(R.string.get_lottery_time_success)
                    refreshData()
                }
            }
        })
    }

    override fun onResume() {
        super.onResume()
        // Both the header and the two lists reload on every resume, not just the first.
        updateUserInfo()
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        when (event.event) {
            Privacy.EVENT_JUMP_TO_LUCK_WHEEL -> {
                // With no free draws, `true` makes `clickLottery` fall through to a luck-wheel tap
                // instead of the video dialog.
                clickLottery(true)
            }
        }
    }

    // 刷新数据
    fun refreshData() {
        // The two requests are independent, and their results can arrive in either order.
        // `getToken()!!` throws if no token is stored.
        presenter.getScratchList()
        presenter.getLotteryList(SharedPrefUtils.instance.getToken()!!)
    }

    private fun updateUserInfo() {
        // Calls that arrive while the tab is not resumed are skipped; the next `onResume` redraws
        // the header anyway.
        if (!isResumed) return
        GlideUtils.showWithPlaceholderAndError(mActivity, AppState.avatarUrl, R.drawable.ic_default_avatar, iv_welfare_avatar)
        tv_welfare_rmb.text = JsonUtils.formatCash(AppState.rmbAmount)
        tv_welfare_coin.text = AppState.coinAmount.toString()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.ll_welfare_rmb -> MineActivity.startWithdraw(mActivity, 1)
            R.id.ll_welfare_coin -> MineActivity.start(mActivity, 0)
            R.id.iv_welfare_luck_wheel -> { // 幸运抽奖
                ActivityStack.launch(mActivity, 13)
                AnalyticsTracker.clickWelfareLuckWheel(mActivity)
            }
            R.id.iv_welfare_lottery -> { // 金币抽奖
                clickLottery(false)
                AnalyticsTracker.clickWelfareLottery(mActivity)
            }
            R.id.iv_welfare_wool -> {
                ActivityStack.launch(mActivity, 16)
                AnalyticsTracker.clickWelfareWool(mActivity)
            }
            R.id.iv_welfare_sing -> { // 我要唱歌
                ActivityStack.launch(mActivity, 8)
                AnalyticsTracker.clickWelfareSing(mActivity)
            }
            R.id.iv_welfare_constellation -> { // 十二星座
                ActivityStack.launch(mActivity, 5)
                AnalyticsTracker.clickWelfareConstellation(mActivity)
            }
        }
    }

    private fun clickLottery(isJumpLuckWheel: Boolean) {
        // Does nothing until getLotteryListSuccess has run with at least one entry in place_list.
        // The checks go in order: level, then remaining draws, then free draws.
        if (!::lotteryResult.isInitialized || lotteryList.isEmpty()) return
        // Example: with `exp_amount` 80 and a `min_exp` of 100 on the first place, the level
        // dialog opens and no draw starts.
        if (lotteryResult.exp_amount < lotteryList[0].require_level.min_exp) {
            val lotteryTipsDialog = LotteryLevelTipsDialog(mActivity)
            lotteryTipsDialog.show()
            return
        }

        val logCountLimit = lotteryResult.log_count_limit
        val logCount = lotteryResult.log_count
        // Example: with a limit of 5 and 5 draws used, the difference is 0, so the "empty" toast
        // shows and nothing else happens.
        if ((logCountLimit - logCount) == 0) {
            ToastUtils.show(R.string.lottery_empty_tips)
            return
        }

        if (lotteryResult.free_count > 0) {
            // A free draw opens the detail screen using the first place's `id` and `base_coin`,
            // plus the video hit limit from the same response.
            HomeActivity.launcherLotteryDetail(mActivity, lotteryList[0].id, lotteryList[0].base_coin, lotteryResult.video_add_hit_limit)
        } else {
            if (isJumpLuckWheel) {
                // The simulated tap runs the luck-wheel branch of `onClick`, including its
                // analytics call.
                iv_welfare_luck_wheel.performClick()
            } else {
                showNoTimesDialog()
            }
        }
    }

    private fun showNoTimesDialog() {
        val lotteryTimesDialog = LotteryTimesDialog(mActivity, object : LotteryTimesDialog.OnDialogClickListener {
            override fun onConfirm() {
                // The listener is re-set here so that this video's reward, at
                // `ScratchTimeVideoPos`, reaches this fragment and triggers `refreshData`.
                listenRewardVideo()
                VideoAdManager.watchVideo(mActivity, AdCodeStore.ScratchTimeVideoPos, "")
            }
        })
        lotteryTimesDialog.show()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        AnalyticsTracker.clickWelfareScratch(mActivity)
        // `position` indexes the same list the adapter draws, so the two stay aligned.
        val data = scratchList[position]
        // `fromPage` 0 marks a tap on the list. `buyFailByNoCoin` reopens the dialog with 1 and
        // zero type and amount.
        showScratchDialog(0, data.card_type, data.required_coin_amount)
    }

    private fun showScratchDialog(fromPage: Int ,cardType: Int, requiredCoinAmount: Int) {
        val tipsDialog = NewScratchTipsDialog(mActivity, fromPage, cardType, requiredCoinAmount, object : NewScratchTipsDialog.OnDialogClickListener {
            override fun onBuyCard(cardType: Int) {
                // A card type outside 1 to 4 makes no request.
                when (cardType) {
                    DIAMOND_SCRATCH -> {
                        presenter.buyDiamondScratch(SharedPrefUtils.instance.getToken()!!)
                        AnalyticsTracker.clickDiamondScratch(mActivity)
                    }
                    FRUIT_PLATTER -> {
                        presenter.buyFruitPlatter(SharedPrefUtils.instance.getToken()!!)
                        AnalyticsTracker.clickFruitPlatter(mActivity)
                    }
                    LUCKY_NUMBER -> {
                        presenter.buyLuckyNumber(SharedPrefUtils.instance.getToken()!!)
                        AnalyticsTracker.clickLuckyNumber(mActivity)
                    }
                    PENALTY_SHOOTOUT -> {
                        presenter.buyPenaltyShootout(SharedPrefUtils.instance.getToken()!!)
                        AnalyticsTracker.clickPenaltyShootout(mActivity)
                    }
                }
            }

            override fun onEarnCoin() {
                clickLottery(true)
            }
        })
        tipsDialog.show()
    }

    override fun getLotteryListSuccess(info: ResultLotteryList.Data) {
        // Only this callback sets `lotteryResult`. It also copies the counts into `AppState` and
        // replaces the place list. It does not stop the refresh indicator; the scratch-list
        // callback does that.
        lotteryResult = info

        AppState.lotteryFreeCount = info.free_count
        AppState.lotteryLogCountLimit = info.log_count_limit
        AppState.lotteryLogCount = info.log_count

        lotteryList.clear()
        lotteryList.addAll(info.place_list)
    }

    override fun getScratchListSuccess(datas: List<ResultNewScratchCard.Data>) {
        srl_welfare.isRefreshing = false
        // An empty response leaves the previously shown cards in place.
        if (datas.isNotEmpty()) {
            scratchList.clear()
            scratchList.addAll(datas)
            scratchListAdapter.notifyDataSetChanged()
        }

        if (isScroll) {
            // The 300 ms delay gives the list time to lay out before the scroll. The check skips
            // the scroll if the activity is finishing by then.
            Handler().postDelayed({//延时显示
                if (!mActivity.isFinishing){
                    mActivity.runOnUiThread {
                        scrollToBottom()
                    }
                }
            }, 300)
            // Cleared right away, so later refreshes never scroll.
            isScroll = false
        }
    }

    override fun buyDiamondScratchSuccess(result: ResultDiamondScratch.Data) {
        // Each buy success stops the indicator started by `showLoading`, then opens the matching
        // game with the purchase result.
        srl_welfare.isRefreshing = false
        WelfareActivity.launcherDiamondScratch(mActivity, result)
    }

    override fun buyFruitPlatterSuccess(result: ResultFruitPlatter.Data) {
        srl_welfare.isRefreshing = false
        WelfareActivity.launcherFruitPlatter(mActivity, result)
    }

    override fun buyLuckyNumberSuccess(result: ResultLuckyNumber.Data) {
        srl_welfare.isRefreshing = false
        WelfareActivity.launcherLuckyNumber(mActivity, result)
    }

    override fun buyPenaltyShootoutSuccess(result: ResultPenaltyShootout.Data) {
        srl_welfare.isRefreshing = false
        WelfareActivity.launcherPenaltyShootout(mActivity, result)
    }

    override fun buyFailByNoCoin() {
        srl_welfare.isRefreshing = false
        // Too few coins reopens the tips dialog in mode 1, which offers `onEarnCoin` and so leads
        // to `clickLottery(true)`.
        showScratchDialog(1, 0, 0)
    }

    override fun showLoading() {
        // The synthetic view reference can be null when no view exists, so it is checked first.
        if (srl_welfare != null){
            srl_welfare.isRefreshing = true
        }
    }

    override fun showToast(msg: String) {
        srl_welfare.isRefreshing = false
        ToastUtils.show(msg)
    }

    fun scrollToBottom() {
        // The delayed call from `getScratchListSuccess` may land after the tab has stopped being
        // resumed; in that case the scroll is skipped.
        if (!isResumed) return
        // A full scroll downwards reaches the bottom of the content.
        if (nsv_welfare != null) {
            nsv_welfare.fullScroll(View.FOCUS_DOWN) //直接将View滚动到底部
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This ends event delivery once the fragment is destroyed.
        EventBus.getDefault().unregister(this)
    }
}
