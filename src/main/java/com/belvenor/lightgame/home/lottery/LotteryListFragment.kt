/*
 * Shows the lottery places in a pull-to-refresh list and decides what a tap on a place does. The
 * list reloads through the presenter on every resume, on pull-down, and after a rewarded video at
 * ScratchTimeVideoPos. Each successful load replaces the list in place, stores the response for
 * click checks and copies its counters into AppState.
 */
package com.belvenor.lightgame.home.lottery

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultLotteryList
import com.belvenor.lightgame.bean.result.ResultVideoAdReward
import com.belvenor.lightgame.common.CommonActivity
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.VideoAdManager
import com.belvenor.lightgame.view.decoration.DecorationLotteryListItem
import com.belvenor.lightgame.view.dialog.LotteryLevelTipsDialog
import com.belvenor.lightgame.view.dialog.LotteryTimesDialog

import kotlinx.android.synthetic.main.fragment_home_lottery_list.*

class LotteryListFragment :  BaseFragment<LotteryListPresenter>(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, LotteryList.View {


    private lateinit var lotteryListAdapter: LotteryListAdapter

    // The adapter is built on this same instance, so loads change it in place with clear and
    // addAll and never reassign it.
    private var lotteryList = arrayListOf<ResultLotteryList.Data.Place>()

    // Set only in getLotteryListSuccess. Items exist only after that call fills lotteryList, so
    // onItemClick can rely on it being assigned.
    private lateinit var result: ResultLotteryList.Data

    override fun initPresenter(): LotteryListPresenter {
        return LotteryListPresenter(this)
    }

    override fun initView() {
        srl_lottery_list.setOnRefreshListener {
            refreshData()
        }

        rv_lottery_list.layoutManager = LinearLayoutManager(mActivity)
        rv_lottery_list.addItemDecoration(DecorationLotteryListItem())
        rv_lottery_list.isNestedScrollingEnabled = false
        lotteryListAdapter = LotteryListAdapter(lotteryList)
        lotteryListAdapter.bindToRecyclerView(rv_lottery_list)
        lotteryListAdapter.onItemClickListener = this

        iv_toolbar_back.setOnClickListener(this)

        tv_lottery_rule.setOnClickListener(this)

        // Rewards for other ad positions fall through the when and are ignored. A
        // ScratchTimeVideoPos reward shows a toast and reloads the list, so the counts reflect the
        // new play.
        VideoAdManager.setOnWatchVideoListener(object : VideoAdManager.OnWatchVideoListener{
            override fun onReward(
                position: Int,
                reward: ResultVideoAdReward.Data
            ) {
                when(position){
                    AdCodeStore.ScratchTimeVideoPos -> {
                        ToastUtils.showCompleteToast(R.string.get_lottery_time_success)
                        refreshData()
                    }
                }
            }

        })

    }

    override fun onResume() {
        super.onResume()
        // Reloading on each resume covers the first display and any return from other screens.
        refreshData()
    }

    private fun refreshData(){
        // Needs a stored token; the !! throws if getToken returns null.
        presenter.getLotteryList(SharedPrefUtils.instance.getToken()!!)
    }

    override fun onClick(v: View?) {
        when(v!!.id){
            R.id.iv_toolbar_back ->{
                mActivity.finish()
            }
            R.id.tv_lottery_rule ->{
                CommonActivity.launcherWebView(mActivity,
                    "https://h5.game-portal.example/wechat-h5/guess_picture_rule.html",
                    JsonUtils.instance.getString(R.string.play_rule),true
                )
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_home_lottery_list
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {

        // Checks run in a fixed order: level, then daily cap, then free plays. With exp_amount 50
        // and min_exp 100, the level dialog shows. Otherwise, with log_count_limit 5 and log_count
        // 5, the empty toast shows. Otherwise, with free_count 2, the detail screen opens. With
        // free_count 0, the video offer appears.
        if(result.exp_amount < lotteryList[position].require_level.min_exp){
            LotteryLevelTipsDialog(mActivity).show()
        }else if(result.log_count_limit - result.log_count == 0){
            ToastUtils.show(R.string.lottery_empty_tips)
        }else if(result.free_count > 0){
            // The detail screen gets the place id, its base coin and the response's
            // video_add_hit_limit.
            HomeActivity.launcherLotteryDetail(
                mActivity, lotteryList[position].id,
                lotteryList[position].base_coin, result.video_add_hit_limit
            )
        }else{
            showNoTimesDialog()
        }
    }


    // Confirming starts a rewarded video at ScratchTimeVideoPos. The listener set in initView
    // handles the reward.
    private fun showNoTimesDialog(){
        LotteryTimesDialog(mActivity, object : LotteryTimesDialog.OnDialogClickListener {
            override fun onConfirm() {
                VideoAdManager.watchVideo(mActivity, AdCodeStore.ScratchTimeVideoPos, "")
            }
        }).show()
    }

    override fun getLotteryListSuccess(info: ResultLotteryList.Data) {
        // Stops the spinner that showLoading started.
        srl_lottery_list.isRefreshing = false

        result = info
        // Copies the counters into AppState's global fields.
        AppState.lotteryFreeCount = info.free_count
        AppState.lotteryLogCountLimit = info.log_count_limit
        AppState.lotteryLogCount = info.log_count
        lotteryList.clear()
        lotteryList.addAll(info.place_list)
        lotteryListAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        srl_lottery_list.isRefreshing = true
    }

    override fun showToast(msg: String) {
        // Error path of a load, so the refresh spinner is cleared here too.
        srl_lottery_list.isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


}
