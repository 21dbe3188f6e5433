/*
 * Runs the lucky-wheel screen: each resume, pull-to-refresh, win or exchange reloads the wheel
 * info through the presenter, and getLuckWheelInfoSuccess rebuilds every section from it. Those
 * sections are the top exchange progress, the winner marquee, the wheel segments, two sign-in
 * grids and the exchange list. A spin goes tap, then actionGame, then either presenter.drawLottery
 * or a rewarded video whose reward adds a play and calls actionGame again. The draw result reaches
 * luckWheelEnd, which picks the matching segment and rotates to it; onPanelStop then reacts to the
 * landing. Click handlers read luckWheelInfo, so they need one successful load first.
 */
package com.belvenor.lightgame.home.luckwheel

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultExchangeItems
import com.belvenor.lightgame.bean.result.ResultItemsDetail
import com.belvenor.lightgame.bean.result.ResultLuckWheel
import com.belvenor.lightgame.bean.result.ResultLuckWheelInfo
import com.belvenor.lightgame.bean.result.ResultVideoAdReward
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.mine.MineActivity
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.VideoAdManager
import com.belvenor.lightgame.view.dialog.ExchangeSuccessDialog
import com.belvenor.lightgame.view.dialog.ItemsDetailDialog
import com.belvenor.lightgame.view.dialog.WinningDialog
import com.belvenor.lightgame.view.luckwheel.LuckyWheelView
import kotlinx.android.synthetic.main.fragment_home_luck_wheel.*

/**
 *  幸运大转盘页面
 */
class LuckWheelFragment : BaseFragment<LuckWheelPresenter>(), View.OnClickListener,
    BaseQuickAdapter.OnItemChildClickListener,
    LuckWheel.View {

    // Type codes compared with item_info.item_type; only ITEM_TYPE_THANKS is checked here.
    companion object {
        const val ITEM_TYPE_COIN = 1
        const val ITEM_TYPE_REAL = 2
        const val ITEM_TYPE_RMB = 3
        const val ITEM_TYPE_THANKS = 4
        const val ITEM_TYPE_VIRTUAL_CARD = 5
    }

    // Built once in initView around the list fields below, so those lists are changed in place and
    // the adapters notified, never reassigned.
    private lateinit var sign1Adapter: LuckWheelSignAdapter
    private lateinit var sign2Adapter: LuckWheelSignAdapter
    private lateinit var exchangeAdapter: LuckWheelExchangeAdapter
    // Set only in getLuckWheelInfoSuccess; any click that reads it before the first successful
    // load throws UninitializedPropertyAccessException.
    private lateinit var luckWheelInfo: ResultLuckWheelInfo.Data

    // Spins left. Each load resets it from left_try_count, a spin-ad reward adds one and each draw
    // result takes one.
    private var playCount = 0
    // Index in luckWheelItems of the segment matching the last draw result.
    private var stayIndex = 0
    private var luckWheelItems = ArrayList<ResultLuckWheelInfo.Data.BoxItem>()
    private var signItem = ArrayList<ResultLuckWheelInfo.Data.SignConfig>()
    private var sign1Item = ArrayList<ResultLuckWheelInfo.Data.SignConfig>()
    private var sign2Item = ArrayList<ResultLuckWheelInfo.Data.SignConfig>()
    private var exchangeData = ArrayList<ResultLuckWheelInfo.Data.ItemInfo>()
    // Posts the delayed wheel rotation; onDestroyView clears anything pending.
    private val handler = Handler(Looper.getMainLooper())

    override fun setLayoutId(): Int {
        return R.layout.fragment_home_luck_wheel
    }

    override fun initPresenter(): LuckWheelPresenter {
        return LuckWheelPresenter(this)
    }

    override fun initView() {
        isKeyboardEnable = true
        srl_luck_wheel.setOnRefreshListener { refreshData() }
        iv_luck_wheel_back.setOnClickListener(this)
        bt_luck_wheel_exchange_phone.setOnClickListener(this)
        bt_luck_wheel_shipping_address.setOnClickListener(this)
        tv_luck_wheel_action.setOnClickListener(this)
        bt_luck_wheel_sign.setOnClickListener(this)
        iv_luck_wheel_exchange_detail.setOnClickListener(this)
        // The callback's stayIndex parameter shadows the field and indexes luckWheelItems. A
        // non-thanks prize shows a dialog and reloads so counts and progress reflect the win.
        luck_wheel.setOnLuckyPanelListener(object : LuckyWheelView.LuckyPanelListener {
            override fun onPanelStop(stayIndex: Int) {
                if (luckWheelItems[stayIndex].item_info.item_type == ITEM_TYPE_THANKS) {
                    ToastUtils.show(R.string.thank_you_for_participation)
                } else {
                    val winning = WinningDialog(mActivity, luckWheelItems[stayIndex])
                    winning.show()
                    refreshData()
                }
            }
        })

        // Three columns for the first sign-in row and four for the second, matching the subList(0,
        // 3) and subList(3, 7) split.
        rv_luck_wheel_sign_1.layoutManager = GridLayoutManager(mActivity, 3)
        rv_luck_wheel_sign_1.isNestedScrollingEnabled = false
        rv_luck_wheel_sign_2.layoutManager = GridLayoutManager(mActivity, 4)
        rv_luck_wheel_sign_2.isNestedScrollingEnabled = false
        rv_luck_wheel_exchange.layoutManager = LinearLayoutManager(mActivity)
        rv_luck_wheel_exchange.isNestedScrollingEnabled = false
        sign1Adapter = LuckWheelSignAdapter(sign1Item, true)
        sign2Adapter = LuckWheelSignAdapter(sign2Item, false)
        exchangeAdapter = LuckWheelExchangeAdapter(exchangeData)
        sign1Adapter.bindToRecyclerView(rv_luck_wheel_sign_1)
        sign2Adapter.bindToRecyclerView(rv_luck_wheel_sign_2)
        exchangeAdapter.bindToRecyclerView(rv_luck_wheel_exchange)
        // Only child views in the exchange list are handled, in onItemChildClick.
        exchangeAdapter.setOnItemChildClickListener(this)

        // adsSeq identifies which ad placement paid out. The sign-again ad only reloads, while the
        // spin ad grants one play and retries the spin at once.
        VideoAdManager.setOnWatchVideoListener(object : VideoAdManager.OnWatchVideoListener {
            override fun onReward(
                adsSeq: Int,
                reward: ResultVideoAdReward.Data
            ) {
                if(adsSeq == AdCodeStore.SignAgainVideoPos) {
                    refreshData()
                } else if(adsSeq == AdCodeStore.SignVideoPos) {
                    playCount++
                    actionGame()
                }
            }

        })
    }

    // Reloads on every resume, so returning from another screen such as the shipping address shows
    // current data.
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    override fun onDestroyView() {
        // Runs before super so a pending rotateTo cannot touch luck_wheel after the view is gone.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    private fun refreshData() {
        // The !! throws if no token is stored.
        val token = SharedPrefUtils.instance.getToken()!!
        presenter.getLuckWheelInfo(token)
    }

    override fun onClick(v: View?) {
        // The token is read for every click, including back, so a missing token throws before any
        // branch runs.
        val token = SharedPrefUtils.instance.getToken()!!
        when (v!!.id) {
            R.id.iv_luck_wheel_back -> {
                mActivity.finish()
            }
            R.id.tv_luck_wheel_action -> {
                // When not logged in, a tap does nothing.
                if (JsonUtils.helper.isLogin()) {
                    actionGame()
                }
            }
            R.id.bt_luck_wheel_sign -> {
                VideoAdManager.watchVideo(mActivity, AdCodeStore.SignAgainVideoPos,"")
            }
            R.id.bt_luck_wheel_exchange_phone ->{
                presenter.exchangeItem(token, luckWheelInfo.top_item_info.id)
            }
            R.id.iv_luck_wheel_exchange_detail -> {
                // Uses the first bottom item; an empty bottom_item_list throws
                // IndexOutOfBoundsException.
                presenter.signForItem(token, luckWheelInfo.bottom_item_list[0].id)
            }
            R.id.bt_luck_wheel_shipping_address -> {
                MineActivity.startShippingAddress(mActivity)
            }
        }
    }


    private fun actionGame() {
        // Ignores taps while the wheel spins, so one spin cannot start a second draw.
        if (luck_wheel.isRunning()) return

        // With no plays left, the total limit is checked before the daily one, using equality. For
        // example, user_lottery_count 5 with lottery_limit_count 5 shows the no-free-time toast.
        // Otherwise a rewarded video is offered, and its reward re-enters here with playCount at
        // 1.
        if (playCount <= 0) {
            if (luckWheelInfo.user_lottery_count == luckWheelInfo.lottery_limit_count) {
                ToastUtils.show(R.string.no_free_time_tips)
            } else if (luckWheelInfo.user_today_lottery_count == luckWheelInfo.daily_lottery_limit_count) {
                ToastUtils.show(R.string.no_free_time_today_tips)
            } else {
                VideoAdManager.watchVideo(mActivity, AdCodeStore.SignVideoPos,"")
            }

        } else {
            val token = SharedPrefUtils.instance.getToken()!!
            // The result comes back through luckWheelEnd.
            presenter.drawLottery(token)
        }
    }

    override fun getLuckWheelInfoSuccess(info: ResultLuckWheelInfo.Data) {
        //刷新界面
        srl_luck_wheel.isRefreshing = false

        // Stored first, since later click handlers read it.
        luckWheelInfo = info
        //顶部兑换
        val exchange = luckWheelInfo.top_item_info
        // For example, item_count 3 and group_count 10 give the format the arguments "3" and "10",
        // with bar max 10 and progress 3.
        tv_luck_wheel_process.text = String.format(
            JsonUtils.helper.getString(R.string.exchange_progress_format),
            exchange.item_count.toString(), exchange.group_count.toString()
        )
        pb_luck_wheel_process.max = exchange.group_count
        pb_luck_wheel_process.progress = exchange.item_count
        //中奖信息
        val windList = ArrayList<String>()
        // One marquee line per news entry, built from its mobile and item_name.
        for (result in luckWheelInfo.lottery_redeem_news) {
            val msg = String.format(JsonUtils.helper.getString(R.string.winning_notify_format),
                result.mobile, result.item_name)
            windList.add(msg)
        }
        mv_luck_wheel_notify.startWithList(windList)

        //转盘
        luckWheelItems.clear()
        // clear plus addAll keeps the same list instance that the panel listener and luckWheelEnd
        // index into.
        luckWheelItems.addAll(luckWheelInfo.box_item_list)
        luck_wheel.setContent(luckWheelItems)
        //机会次数
        playCount = luckWheelInfo.left_try_count
        updateActionText()

        //签到
        signItem.clear()
        sign1Item.clear()
        sign2Item.clear()
        signItem.addAll(luckWheelInfo.sign_config_list)
        // Needs at least seven sign configs, or subList throws IndexOutOfBoundsException. Entries
        // after the seventh stay out of the grids but are still searched for signCount.
        sign1Item.addAll(signItem.subList(0, 3))
        sign2Item.addAll(signItem.subList(3, 7))
        sign1Adapter.notifyDataSetChanged()
        sign2Adapter.notifyDataSetChanged()
        //设置签到icon和文字
        var signCount = 0
        // signCount becomes the item_count of the first unfetched config; it stays 0 when all are
        // fetched.
        for (sign in signItem) {
            if(!sign.fetched){
                signCount = sign.item_count
                break
            }
        }
        // The button starts gray and disabled; all_signed wins over today_signed, and only the
        // unsigned case turns it red and enables it.
        bt_luck_wheel_sign.setBackgroundResource(R.drawable.ic_luck_wheel_sign_bt_gray_bg)
        bt_luck_wheel_sign.setTextColor(
            JsonUtils.helper.getColor(
                R.color.common_color_6D6C6C
            )
        )
        bt_luck_wheel_sign.isEnabled = false
        if (luckWheelInfo.all_signed) {
            bt_luck_wheel_sign.setText(R.string.already_all_tips)
        } else if (luckWheelInfo.today_signed) {
            bt_luck_wheel_sign.setText(R.string.already_sign)
        } else {
            bt_luck_wheel_sign.setBackgroundResource(R.drawable.ic_luck_wheel_sign_bt_bg)
            bt_luck_wheel_sign.setTextColor(
                JsonUtils.helper.getColor(
                    R.color.common_color_BD1F00
                )
            )
            bt_luck_wheel_sign.text = String.format(
                JsonUtils.helper.getString(R.string.sign_to_receive_phone_piece_format),
                signCount.toString()
            )
            bt_luck_wheel_sign.isEnabled = true
        }

        //兑换
        exchangeData.clear()
        // The exchange list is refreshed the same way, in place.
        exchangeData.addAll(luckWheelInfo.bottom_item_list)
        exchangeAdapter.notifyDataSetChanged()
    }

    override fun luckWheelEnd(result: ResultLuckWheel.Data) {
        // A play is taken off when the result arrives, before the animation ends.
        playCount--
        updateActionText()

        luck_wheel.stop()
        // Finds the segment by id; if none matches, stayIndex keeps its previous value.
        for (index in luckWheelItems.indices) {
            if (result.id == luckWheelItems[index].id) {
                stayIndex = index
                break
            }
        }

        // After luck_wheel.stop(), the rotation to stayIndex is posted 3000 ms later, and
        // onPanelStop then reports the landing.
        handler.postDelayed({
            mActivity.runOnUiThread {
                luck_wheel.rotateTo(stayIndex)
            }
        }, 3000)
    }

    override fun exchangeItemsSuccess(result: ResultExchangeItems.Data) {
        // review_status 1 shows a pending-review toast; any other value shows the success dialog
        // with full_name. Both paths reload.
        if(result.review_status == 1){
            ToastUtils.showCompleteToast(R.string.exchange_success_review_tips)
        } else {
            val dialog = ExchangeSuccessDialog(mActivity, result.item_info.full_name)
            dialog.show()
        }
        refreshData()
    }

    override fun checkItemsDetailSuccess(result: List<ResultItemsDetail.Data>) {
        val dialog = ItemsDetailDialog(mActivity, result)
        dialog.show()
    }

    // For example, playCount 2 fills free_time_format with "2"; zero or less shows the
    // continue-to-lottery text, since the next tap leads to a video.
    private fun updateActionText() {
        if (playCount <= 0) {
            tv_luck_wheel_action.setText(R.string.continue_to_lottery)
        } else {
            tv_luck_wheel_action.text = String.format(
                JsonUtils.helper.getString(R.string.free_time_format),
                playCount.toString()
            )
        }
    }

    override fun showLoading() {
        // Loading is shown as the refresh spinner; showToast turns it off, so a request that ends
        // in a toast does not leave it spinning.
        srl_luck_wheel.isRefreshing = true
    }

    override fun showToast(msg: String) {
        srl_luck_wheel.isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val token = SharedPrefUtils.instance.getToken()!!
        // position indexes exchangeData, the same list the adapter shows, so it matches the tapped
        // row.
        presenter.exchangeItem(token, exchangeData[position].id)
    }
}
