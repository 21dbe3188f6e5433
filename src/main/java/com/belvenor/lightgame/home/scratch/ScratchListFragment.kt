/*
 * Shows the user's scratch cards in a pull-to-refresh list, with the user's coin total and a
 * countdown supplied by the presenter. Each resume or pull calls the presenter; its success
 * callback refills the scratchList shared with the adapter, stores availableCount and bannerData,
 * and, when there are at least three cards, requests a native ad that is added as an extra list
 * item. Tapping a card opens the detail screen only while availableCount is above zero. Otherwise
 * a tips dialog offers a rewarded video, and that video's reward sets availableCount.
 */
package com.belvenor.lightgame.home.scratch

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.anythink.core.b.o
import com.anythink.nativead.api.ATNative
import com.anythink.nativead.api.ATNativeNetworkListener
import com.anythink.nativead.api.NativeAd
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultIndexStatusInfo
import com.belvenor.lightgame.bean.result.ResultScratchCard
import com.belvenor.lightgame.bean.result.ResultScratchList
import com.belvenor.lightgame.bean.result.ResultVideoAdReward
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.ChannelUtils
import app.util.DensityUtils
import com.belvenor.lightgame.utils.LogUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.VideoAdManager
import com.belvenor.lightgame.view.decoration.DecorationScratchListItem
import com.belvenor.lightgame.view.dialog.ScratchTipsDialog
import kotlinx.android.synthetic.main.fragment_earn_scratch_list.*

class ScratchListFragment : BaseFragment<ScratchListPresenter>(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
    ScratchList.View{

    override fun setLayoutId(): Int {
        return R.layout.fragment_earn_scratch_list
    }

    override fun initPresenter(): ScratchListPresenter {
        return ScratchListPresenter(this)
    }

    // Built over the same scratchList instance, so the list is changed in place and then
    // notifyDataSetChanged is called.
    private lateinit var scratchListAdapter: ScratchListAdapter

    lateinit var mATNative: ATNative
    var mNativeAd: NativeAd? = null
    // Cards from the server, plus one placeholder item of type 1 once an ad has loaded.
    private var scratchList = arrayListOf<ResultScratchCard>()
    // Decides in onItemClick whether a card may be scratched; set by the server response and by
    // the video reward.
    private var availableCount:Int = 0
    // lateinit: assigned only in getScratchListSuccess, then passed on to the detail screen.
    private  lateinit var bannerData:ResultIndexStatusInfo.Data.Carousel

    override fun initView() {
        isKeyboardEnable = true
        srl_scratch_list.setOnRefreshListener(object : SwipeRefreshLayout.OnRefreshListener{
            override fun onRefresh() {
                refreshData()
            }
        })
        rv_scratch_list.layoutManager = LinearLayoutManager(mActivity)
        rv_scratch_list.addItemDecoration(DecorationScratchListItem())
        rv_scratch_list.isNestedScrollingEnabled = false
        scratchListAdapter = ScratchListAdapter(scratchList)
        scratchListAdapter.bindToRecyclerView(rv_scratch_list)
        scratchListAdapter.setOnItemClickListener(this)
        iv_scratch_list_back.setOnClickListener(this)
        // The listener only acts on rewards for LotteryAddBeautyVideoPos, and it replaces the
        // count with reward_amount rather than adding to it.
        VideoAdManager.setOnWatchVideoListener(object : VideoAdManager.OnWatchVideoListener{
            override fun onReward(adPos:Int,result: ResultVideoAdReward.Data) {
                if(adPos == AdCodeStore.LotteryAddBeautyVideoPos){
                    availableCount = result.reward_amount
                    ToastUtils.showCompleteToast(R.string.get_scratch_time_success)
                }
            }
        })
    }

    private fun loadListAd() {
        // More than two cards are required, so inserting at index 2 in addAdToList always lands
        // inside the list.
        if (scratchList.isNotEmpty() && scratchList.size > 2) {//至少需要3个及以上的列表
            mATNative = ATNative(mActivity, AdCodeStore.ScratchListId, object : ATNativeNetworkListener {
                override fun onNativeAdLoaded() {
                    LogUtils.i("onNativeAdLoaded")
                    // Releases any earlier ad before it is replaced by the new one.
                    mNativeAd?.destroy()
                    mNativeAd = mATNative.nativeAd
                    if (mNativeAd != null) {
                        addAdToList()
                    }
                }

                override fun onNativeAdLoadFail(adError: o) {
                    adError.e()
                    LogUtils.e("onNativeAdLoadFail:" + adError.e())
                }
            })
            // Full screen width and a 340dp height, in pixels, are set as local extras before the
            // request is made.
            val localExtra = HashMap<String, Any>()
            localExtra["key_width"] = ChannelUtils.getScreenWidth()
            localExtra["key_height"] = DensityUtils.dpToPx(340f)
            mATNative.setLocalExtra(localExtra)
            mATNative.makeAdRequest()
        }
    }

    /**
     * 刷新广告卡列表
     */
    private fun addAdToList() {
        // Placeholder of item type 1 at the third position, for example A, B, C becomes A, B, ad,
        // C; onItemClick ignores it because only type 0 opens a card.
        scratchList.add(2, ResultScratchCard("", 0, 0, "", 1))
        scratchListAdapter.setActivity(mActivity)
        // Non-null here because the load callback checks mNativeAd before calling this method.
        scratchListAdapter.setNativeAd(mNativeAd!!)
        scratchListAdapter.notifyDataSetChanged()
    }

    override fun onResume() {
        super.onResume()
        // Reloads every time the fragment comes back to the foreground, for example after the
        // detail screen closes.
        refreshData()
    }

    private fun refreshData() {
        // Throws if no token is stored.
        presenter.getScratchList(SharedPrefUtils.instance.getToken()!!)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_scratch_list_back -> {
                mActivity.finish()
            }

        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The adapter position indexes scratchList directly because the adapter is backed by that
        // same list.
        val o = scratchList[position]
        if (o.getItemType() == 0) {//刮刮卡
            if(availableCount > 0) {//可使用次数大于0能刮卡
                HomeActivity.launcherScratchDetail(mActivity,scratchList[position].id,scratchList[position].award_money,bannerData)
            }else{//不能刮卡弹出提示机会不够
                showNoUsedTipsDialog()
            }
        }
    }

    private fun showNoUsedTipsDialog() {
        ScratchTipsDialog(mActivity,object:ScratchTipsDialog.OnClickConfirmListener{
            override fun onConfirm() {
                VideoAdManager.watchVideo(mActivity,AdCodeStore.LotteryAddBeautyVideoPos,"")
            }
        }).show()
    }

    override fun getScratchListSuccess(info: ResultScratchList.Data) {
        // Ends the refresh spinner that showLoading started, and also stores the per-video coin
        // value in the global AppState.
        srl_scratch_list.isRefreshing = false
        AppState.sWatchVideoCoin = info.award_video_coin
        availableCount = info.available_count
        bannerData = info.banner_config
        tv_scratch_list_amount.text = (info.user_coin.toString())
        if (info.card_list.isEmpty()) {
            tv_scratch_list_empty_tips.visibility = View.VISIBLE
            rv_scratch_list.visibility = View.GONE
        } else {
            rv_scratch_list.visibility = View.VISIBLE
            tv_scratch_list_empty_tips.visibility = View.GONE
            // Clearing also drops an earlier ad placeholder; loadListAd then requests a fresh ad
            // for the new list.
            scratchList.clear()
            scratchList.addAll(info.card_list)
            scratchListAdapter.notifyDataSetChanged()
            loadListAd()
        }
    }

    override fun refreshCountdown(hour: String, minute: String, second: String) {
        // The countdown comes from the presenter's timer, so this null check skips a tick when the
        // view is not available.
        if (tv_scratch_list_hour != null) {
            tv_scratch_list_hour.text = (hour)
            tv_scratch_list_minute.text = (minute)
            tv_scratch_list_second.text = (second)
        }
    }

    override fun showLoading() {
        srl_scratch_list.isRefreshing = true
    }

    override fun showToast(msg: String) {
        // Errors end here too, so the refresh spinner is stopped before the message is shown.
        srl_scratch_list.isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the ad and stops the presenter's countdown, which would otherwise keep ticking
        // and reloading.
        mNativeAd?.destroy()
        presenter.onDestroy()
    }
}
