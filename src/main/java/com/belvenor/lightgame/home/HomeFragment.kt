/*
 * Home screen that shows the user's cash and coin balances, today's earnings, a scrolling
 * withdrawal broadcast and a stack of recommended-game sections. initView sets up animations and
 * click handlers, then calls refreshData. refreshData turns on the refresh spinner and sends two
 * presenter requests. The presenter answers through getStatusInfoSuccess,
 * getIndexActivityListSuccess or showToast, and each of these turns the spinner off. Taps open
 * other screens through HomeActivity or MineActivity, and most of them also log an
 * AnalyticsTracker event.
 */
package com.belvenor.lightgame.home

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultIndexActivityList
import com.belvenor.lightgame.bean.result.ResultIndexStatusInfo
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.mine.MineActivity
import com.belvenor.lightgame.utils.AnalyticsTracker
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.view.decoration.DecorationSdkRecommendItem
import kotlinx.android.synthetic.main.fragment_home.*

/**
 * 首页界面
 */
class HomeFragment : BaseFragment<HomePresenter>(),View.OnClickListener,Home.View {

    companion object {
        var TYPE_APP_DOWNLOAD=1
        var TYPE_COMMON_TASK=2
        var TYPE_LEISURE_DOWNLOAD=3
    }

    /**
     * 广播信息列表
     */
    private val broadcastList: ArrayList<String> = ArrayList()

    override fun initPresenter() = HomePresenter(this)

    override fun setLayoutId()= R.layout.fragment_home

    override fun initView() {
        isKeyboardEnable = true
        // A pull gesture runs the same two requests as the first load.
        srl_home.setOnRefreshListener { refreshData() }
        waveView.setInitialRadius(100f)
        waveView.setColor(Color.WHITE)
        waveView.setInterpolator(AccelerateInterpolator(1.2f))
        waveView.start()
        iv_home_click_finger.animation=AnimationUtils.loadAnimation(mActivity,R.anim.home_finger_anim)
        tv_home_click_earn.animation=AnimationUtils.loadAnimation(mActivity,R.anim.home_earn_anim)
        iv_home_withdraw_tips.animation=AnimationUtils.loadAnimation(mActivity,R.anim.home_tips_anim)
        iv_home_sign.setOnClickListener(this)
        iv_home_book.setOnClickListener(this)
        iv_home_task.setOnClickListener(this)
        iv_home_scratch.setOnClickListener(this)
        iv_home_withdraw_tips.setOnClickListener(this)
        tv_home_my_rmb.setOnClickListener(this)
        rl_home_click_earn.setOnClickListener(this)
        tv_home_click_earn.setOnClickListener(this)
        tv_home_my_coin.setOnClickListener(this)
        // The first load starts only after every listener above has been attached.
        refreshData()
    }

    fun refreshData() {
        showLoading()
        // The `!!` throws a NullPointerException if no token is stored, so this screen cannot load
        // without one.
        presenter.getStatusInfo(SharedPrefUtils.instance.getToken()!!)
        // The two requests are independent, and each success callback clears the spinner. The
        // spinner therefore stops when the first response arrives, not when both have arrived.
        presenter.getIndexActivityList()
    }

    override fun onClick(v: View?) {
        // A null view makes `!!` throw. The withdraw tip and the cash label lead to the same
        // withdraw page with argument 1. Both earn views start the same video-earn screen.
        when (v!!.id) {
            R.id.iv_home_sign -> {
                HomeActivity.launcherSign(mActivity)
                AnalyticsTracker.clickHomeSign(mActivity)
            }
            R.id.iv_home_book -> {
                HomeActivity.launcherBookList(mActivity)
                AnalyticsTracker.clickHomeBook(mActivity)
            }
            R.id.iv_home_task -> {
                HomeActivity.launcherTask(mActivity, 0)
                AnalyticsTracker.clickHomeTask(mActivity)
            }
            R.id.iv_home_scratch -> {
                HomeActivity.launcherScratchList(mActivity)
                AnalyticsTracker.clickHomeScratch(mActivity)
            }
            R.id.iv_home_withdraw_tips -> MineActivity.startWithdraw(mActivity, 1)
            R.id.tv_home_my_coin -> MineActivity.start(mActivity, 0)
            R.id.tv_home_my_rmb -> MineActivity.startWithdraw(mActivity, 1)
            R.id.rl_home_click_earn -> {
                HomeActivity.launcherVideoEarn(mActivity)
                AnalyticsTracker.clickHomeMakeMoney(mActivity) }
            R.id.tv_home_click_earn -> {
                HomeActivity.launcherVideoEarn(mActivity)
                AnalyticsTracker.clickHomeMakeMoney(mActivity) }
        }
    }

    override fun getStatusInfoSuccess(info: ResultIndexStatusInfo.Data) {
        srl_home.isRefreshing = false
        // The status is stored in AppState before any view is updated.
        AppState.saveIndexStatus(info)
        // The withdraw tip appears only for a positive cash amount. Zero or a negative amount
        // makes it GONE, which also frees its layout space.
        if (info.user_rmb_amount > 0) {
            iv_home_withdraw_tips.visibility = View.VISIBLE
        } else {
            iv_home_withdraw_tips.visibility = View.GONE
        }
        tv_home_my_rmb.text = JsonUtils.formatCash(info.user_rmb_amount)
        tv_home_my_coin.text = info.user_coin_amount.toString()
        tv_home_today_rmb.text =
            String.format(JsonUtils.getString(R.string.today_earn_rmb_format), JsonUtils.formatCash(info.user_today_rmb_amount))
        tv_home_today_coin.text =
            String.format(JsonUtils.getString(R.string.today_earn_coin_format), info.user_today_coin_amount.toString())
        // The marquee is filled only while broadcastList is still empty. If the first response
        // carries 3 entries, 3 lines are built and started, and a later refresh with 5 entries
        // changes nothing. If the first response has no entries, a later non-empty one still fills
        // the list.
        if (broadcastList.isEmpty() && info.broadcast_list.isNotEmpty()) {
            rl_home_notice.visibility = View.VISIBLE
            for (b in info.broadcast_list) {
                // Each line combines the entry's mobile and amount through the
                // withdrawal_report_format string.
                broadcastList.add(String.format(JsonUtils.getString(R.string.withdrawal_report_format), b.mobile, b.amount.toString()))
            }
            mv_home.startWithList(broadcastList)
        }
    }

    override fun getIndexActivityListSuccess(data: ResultIndexActivityList.Data) {
        srl_home.isRefreshing = false
        // The sections are rebuilt from nothing on every response, so repeated refreshes do not
        // stack duplicate sections.
        ll_home_activity.removeAllViews()
        val displayList = ArrayList<ResultIndexActivityList.Data.SdkRecommendPosition>()
        // When the flag is on, any section whose title contains the block_word string is dropped.
        // When it is off, every section is shown.
        if (JsonUtils.isBlockWordEnabled(mActivity)) {
            for (position in data.sdk_recommend_positions) {
                if (!position.title.contains(JsonUtils.getString(R.string.block_word))) {// 屏蔽敏感词
                    displayList.add(position)
                }
            }
        } else {
            displayList.addAll(data.sdk_recommend_positions)
        }
        for (item in displayList) {
            // Inflating with a null parent ignores the XML root's layout attributes, so the view
            // takes ll_home_activity's default layout params when it is added.
            val view = LayoutInflater.from(mActivity).inflate(R.layout.fragment_home_activity, null)
            val tvTitle = view.findViewById<TextView>(R.id.tv_home_activity_title)
            val tvIntro = view.findViewById<TextView>(R.id.tv_home_activity_intro)
            val rvActivity = view.findViewById<RecyclerView>(R.id.rv_home_activity)
            tvTitle.text = item.title
            tvIntro.text = item.introduce
            // Style 2 and style 1 each have their own badge shape. Any other value, including 0,
            // gets the third shape.
            when (item.introduce_style) {
                2 -> {
                    tvIntro.setBackgroundResource(R.drawable.shape_ff8d29_radius_17dp)
                }
                1 -> {
                    tvIntro.setBackgroundResource(R.drawable.shape_accent_radius_17dp)
                }
                else -> {
                    tvIntro.setBackgroundResource(R.drawable.shape_67ce23_radius_17dp)
                }
            }
            val adapter = SdkRecommendAdapter(item.game_list)
            rvActivity.adapter = adapter
            val manager = LinearLayoutManager(mActivity)
            manager.orientation = RecyclerView.HORIZONTAL
            // Every section inflates a new RecyclerView, so each list ends up with exactly one
            // decoration.
            rvActivity.addItemDecoration(DecorationSdkRecommendItem())
            rvActivity.layoutManager = manager
            rvActivity.isNestedScrollingEnabled = false
            adapter.setOnClickListener(object : SdkRecommendAdapter.OnGameClickListener {
                override fun onItemClick(position: Int) {
                    // The listener captures its own section's `item`, so `position` indexes that
                    // section's game_list. The local `data` hides the function parameter of the
                    // same name.
                    val data = item.game_list[position]
                    JsonUtils.openGame(mActivity, data.game_type, data.target_id)
                }
            })
            ll_home_activity.addView(view)
        }
    }

    override fun showLoading() {
        // When the synthetic view is null, for example before the layout exists, this does
        // nothing.
        srl_home?.let {
            srl_home.isRefreshing = true
        }
    }

    override fun showToast(msg: String) {
        // Any message the presenter reports also stops the refresh spinner.
        srl_home.isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
