/*
 * Shows a list of red envelopes that the user can open or send, and earns more send or fetch
 * allowance through reward videos. initView wires the adapter, loads the feed ad and asks the
 * presenter for the first page. The presenter answers through onRedEnvelopeList, which stores the
 * allowances in AppState, starts the repeating timer on the first answer, and merges the page by
 * action: init replaces the list, prev prepends to it and next appends to it. The ids at the two
 * ends of the list are the cursors for the prev and next requests. initView must run before any
 * presenter callback, because the adapter and layout manager are lateinit.
 */
package com.belvenor.lightgame.red_envelope

import android.content.Intent
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.anythink.nativead.api.ATNative
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.MessageEvent
import com.belvenor.lightgame.bean.result.ResultReceiveRedEnvelope
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeDetail
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeList
import com.belvenor.lightgame.bean.result.ResultVideoAdReward
import com.belvenor.lightgame.common.CommonActivity
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.config.Privacy
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.VideoAdManager
import com.belvenor.lightgame.view.decoration.DecorationRedEnvelopeItem
import com.belvenor.lightgame.view.dialog.RedEnvelopeDialog
import com.belvenor.lightgame.view.dialog.RedEnvelopeTimeTipsDialog
import kotlinx.android.synthetic.main.fragment_red_envelope.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.Timer
import java.util.TimerTask

class RedEnvelopeFragment : BaseFragment<RedEnvelopePresenter>(), RedEnvelope.View,
    BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.UpFetchListener {

    /**
     * Set in initView. A presenter callback that arrives before initView would throw on this field
     * and on the adapter below.
     */
    private lateinit var linearLayoutManager: LinearLayoutManager
    private lateinit var redEnvelopeAdapter: RedEnvelopeAdapter

    companion object {
        const val ACTION_INIT = "init"
        const val ACTION_PREV = "prev"
        const val ACTION_NEXT = "next"

        /**
         * This lives in the companion, so it is one reference shared by all instances. Each
         * loadFeedAd replaces it, and onDestroy sets it to null.
         */
        var mATNative: ATNative? = null
    }

    /**
     * The tapped row. onOpenSuccess later overwrites redEnvelopeList at this index.
     */
    private var selectRedPosition = 0

    /**
     * Id of the first list item, sent as the cursor for ACTION_PREV. It stays 0 until a non-empty
     * page arrives.
     */
    private var firstId = 0

    private var lastId = 0

    /**
     * Compared with the last list index in the ACTION_NEXT branch to decide whether to scroll to
     * the bottom.
     */
    private var lastVisibleItemPosition = 0

    /**
     * Seconds between timed fetches. onRedEnvelopeList overwrites it, but the timer reads it only
     * when it is scheduled on the first answer.
     */
    private var delayMillis = 10
    private var isFirstLoad = true


    /**
     * One Timer per fragment. onDestroy cancels it, and a cancelled java.util.Timer rejects any
     * new schedule.
     */
    private val timer = Timer()

    /**
     * The same list is handed to the adapter, so direct edits here need a notify call to show.
     */
    private val redEnvelopeList = arrayListOf<ResultRedEnvelopeDetail.Data>()

    override fun setLayoutId(): Int {
        return R.layout.fragment_red_envelope
    }

    override fun initPresenter(): RedEnvelopePresenter {
        return RedEnvelopePresenter(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloads only for request code 1001 together with result code 1003. Any other result
        // leaves the list as it is.
        if (requestCode == 1001 && resultCode == 1003) {//返回指定结果后刷新数据
            refreshData()
        }
    }

    override fun initView() {
        EventBus.getDefault().register(this)
        // The gesture is off. The refreshing spinner is only driven by showLoading and cleared in
        // the callbacks.
        srl_red_envelope.isEnabled = false

        linearLayoutManager = LinearLayoutManager(mActivity)
        rv_red_envelope.layoutManager = linearLayoutManager
        rv_red_envelope.addItemDecoration(DecorationRedEnvelopeItem())
        redEnvelopeAdapter = RedEnvelopeAdapter(mActivity, redEnvelopeList)
        redEnvelopeAdapter.bindToRecyclerView(rv_red_envelope)
        // With up-fetch on, reaching the top calls onUpFetch to load older items.
        redEnvelopeAdapter.setUpFetchEnable(true)
        redEnvelopeAdapter.setUpFetchListener(this)
        redEnvelopeAdapter.onItemChildClickListener = this
        rv_red_envelope.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
            }
        })

        tv_red_envelope_rule.setOnClickListener {
            CommonActivity.launcherWebView(
                mActivity,
                Privacy.RED_ENVELOPE_RULE_ADDRESS,
                JsonUtils.getString(R.string.play_rule),
                true
            )
        }
        iv_red_envelope_add.setOnClickListener {
            // A zero send allowance shows the tips dialog instead, whose confirm button plays the
            // send-count video.
            if (AppState.sSendRedEnvelopeTime != 0) {
                RedEnvelopeActivity.startSendRedEnvelope(this)
            } else {
                showTimeTipsDialog(true)
            }

        }
        // The feed ad and the video listener are set up before the first list request.
        initRewardVideo()
        refreshData()
    }

    override fun onResume() {
        super.onResume()
        // Rereads the coin amount from AppState on every resume.
        refreshInfo()
    }

    private fun initRewardVideo() {
        loadFeedAd()
        listenRewardVideo()
    }

    /**
     * VideoAdManager keeps one listener and the other tabs set theirs too, so it is set again
     * before each video this tab shows.
     */
    private fun listenRewardVideo() {
        VideoAdManager.instance.setOnWatchVideoListener(object : VideoAdManager.OnWatchVideoListener {
            override fun onReward(rewardId: Int, result: ResultVideoAdReward.Data) {
                // Rewards for other ids are ignored here.
                if (rewardId == AdCodeStore.SendRedEnvelopeVideoPos) {
                    getSendTimeSuccess(result.reward_amount)
                } else if (rewardId == AdCodeStore.RedEnvelopeVideoPos) {
                    getReceiveTimeSuccess(result.reward_amount)
                }
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent) {
        when (messageEvent.event) {
            // Event 0 reloads the list from the start. All other events are ignored.
            0 -> {
                refreshData()
            }
        }
    }

    private fun refreshInfo() {
        tv_red_envelope_coin.text = AppState.coinAmount.toString()
    }

    private fun refreshData() {
        showLoading()
        // The !! throws if no token is stored.
        val token = SharedPrefUtils.getInstance().getToken()!!
        presenter.getRedEnvelopeList(token, ACTION_INIT, 0)
    }

    override fun onUpFetch() {
        showLoading()
        // Marks the adapter as fetching so another up-fetch does not start. Either the ACTION_PREV
        // answer or onError clears the flag.
        redEnvelopeAdapter.setUpFetching(true)
        val token = SharedPrefUtils.getInstance().getToken()!!
        presenter.getRedEnvelopeList(token, ACTION_PREV, firstId)
    }

    private fun regularRefresh() {
        // For example, delayMillis 10 gives 10000 ms for both the first delay and the period. run
        // executes on the Timer's own thread, not the main thread.
        val millis = (delayMillis * 1000).toLong()
        timer.schedule(object : TimerTask() {
            override fun run() {
                val token = SharedPrefUtils.getInstance().getToken()!!
                presenter.getRedEnvelopeList(token, ACTION_NEXT, lastId)
            }
        }, millis, millis)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        selectRedPosition = position
        // The adapter position indexes the backing list directly.
        val detailInfo = redEnvelopeList[position]
        if (detailInfo.is_self_pack) {// 跳去红包详情发送者点击
            RedEnvelopeActivity.startDetail(mActivity, detailInfo.id)
        } else if (detailInfo.fetched) { //已领取过跳去红包详情
            RedEnvelopeActivity.startDetail(mActivity, detailInfo.id)
        } else {
            // A zero fetch allowance offers the fetch-count video in place of the open dialog.
            if (AppState.fetchRedEnvelopeTime != 0) {
                RedEnvelopeDialog(mActivity, detailInfo, presenter).show()
            } else {
                showTimeTipsDialog(false)
            }
        }
    }

    private fun showTimeTipsDialog(isSend: Boolean) {
        RedEnvelopeTimeTipsDialog(mActivity, isSend, object : RedEnvelopeTimeTipsDialog.OnClickConfirmListener {
            override fun onConfirm() {
                watchGetTimeVideo(isSend)
            }
        }).show()
    }

    private fun watchGetTimeVideo(isSend: Boolean) {
        // The listener is set again first, because VideoAdManager keeps only the latest one.
        listenRewardVideo()
        if (isSend) {//发送次数
            VideoAdManager.watchVideo(mActivity, AdCodeStore.SendRedEnvelopeVideoPos, "")
        } else {//抢红包次数
            VideoAdManager.watchVideo(mActivity, AdCodeStore.RedEnvelopeVideoPos, "")
        }
    }

    private fun loadFeedAd() {
        mATNative = ATNative(
            mActivity,
            AdCodeStore.ReceiveRedEnvelopeId,
            FeedAdListener()
        )
        mATNative?.a()
    }

    private fun scrollToLastItem() {
        rv_red_envelope.scrollToPosition(redEnvelopeList.size - 1)
        // The 300 ms delay gives the scroll time to lay out before the last visible position is
        // read.
        Handler().postDelayed({
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        }, 300)
    }

    override fun onRedEnvelopeList(action: String, data: ResultRedEnvelopeList.Data) {
        if (srl_red_envelope.isRefreshing) srl_red_envelope.isRefreshing = false
        delayMillis = data.refresh_duration
        // The server's limits overwrite the local allowances on every answer, including timed
        // ones.
        AppState.sSendRedEnvelopeTime = data.send_count_limit
        AppState.fetchRedEnvelopeTime = data.fetch_count_limit
        refreshInfo()
        //初次进入加载数据
        if (isFirstLoad) {
            // The repeating fetch is scheduled only once, on the first answer of any action.
            regularRefresh()
            isFirstLoad = false
        }
        if (action == ACTION_INIT) {
            //刷新数据
            redEnvelopeList.clear()
            // Clearing and then re-adding data.list replaces the whole list. Up-fetch is turned
            // back on in case an empty prev page had turned it off.
            redEnvelopeAdapter.setNewData(redEnvelopeList)
            redEnvelopeList.addAll(data.list)
            redEnvelopeAdapter.notifyDataSetChanged()
            redEnvelopeAdapter.setUpFetchEnable(true)
            scrollToLastItem()
        } else if (action == ACTION_PREV) {
            //向上拉加载更多,通过头部插入的方式  在第一条插入
            redEnvelopeAdapter.addData(0, data.list)
            redEnvelopeAdapter.setUpFetching(false)
            if (data.list.isEmpty()) {
                // An empty prev page means nothing older is left, so up-fetch stays off until the
                // next init.
                redEnvelopeAdapter.setUpFetchEnable(false)
            }
        } else if (action == ACTION_NEXT && data.list.isNotEmpty()) {
            //定时刷新
            //(1) 如果可见列表没有到底部   只是将数据刷新……    不移动视图
            //（2）如果列表处于底部则滚动到最后一条
            if (lastVisibleItemPosition == redEnvelopeList.size - 1) {
                //处于底部
                redEnvelopeList.addAll(data.list)
                // For example, with 20 items and the last visible position at 19, new items are
                // appended and the view scrolls. At position 15 they are appended without moving
                // the view. An empty page is skipped entirely.
                redEnvelopeAdapter.notifyDataSetChanged()
                scrollToLastItem()
            } else {
                //没有处于底部
                redEnvelopeList.addAll(data.list)
                redEnvelopeAdapter.notifyDataSetChanged()
            }
        }
        // On an empty list the cursors keep their previous values.
        if (redEnvelopeList.isNotEmpty()) {
            firstId = redEnvelopeList[0].id
            lastId = redEnvelopeList[redEnvelopeList.size - 1].id
        }
    }

    override fun onOpenSuccess(data: ResultReceiveRedEnvelope.Data) {
        // The tapped row is replaced with the server's detail before the result state is checked.
        redEnvelopeList[selectRedPosition] = data.detail_info
        redEnvelopeAdapter.notifyDataSetChanged()
        // State 0 uses one fetch allowance and opens the detail. State 1 opens the detail without
        // using one. States 2 and 3 reopen the dialog, and state 4 shows the message. Any other
        // state only updates the row.
        when (data.state) {
            0 -> {
                AppState.fetchRedEnvelopeTime--
                RedEnvelopeActivity.startDetail(mActivity, data.detail_info.id)
            }
            1 -> {
                RedEnvelopeActivity.startDetail(mActivity, data.detail_info.id)
            }
            3, 2 -> {
                RedEnvelopeDialog(mActivity, data.detail_info, presenter).show()
            }
            4 -> {
                onError(data.message)
            }
        }
    }

    private fun getSendTimeSuccess(reward: Int) {
        // The reward replaces the allowance; it is not added to it.
        AppState.sSendRedEnvelopeTime = reward
        ToastUtils.instance.showCompleteToast(R.string.get_send_red_envelope_time_success)
    }

    private fun getReceiveTimeSuccess(reward: Int) {
        AppState.fetchRedEnvelopeTime = reward
        ToastUtils.instance.showCompleteToast(R.string.get_fetch_red_envelope_time_success)
    }

    override fun showLoading() {
        srl_red_envelope.isRefreshing = true
    }

    override fun onError(msg: String) {
        if (srl_red_envelope.isRefreshing) srl_red_envelope.isRefreshing = false
        // Clears the fetching flag so that a failed prev request does not block later up-fetches.
        redEnvelopeAdapter.setUpFetching(false)
        ToastUtils.instance.show(msg)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the timed ACTION_NEXT requests.
        timer.cancel()
        mATNative?.b()?.a()
        // The shared companion reference is cleared after the ad is released.
        mATNative = null
        // Pairs with the register call in initView.
        EventBus.getDefault().unregister(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
