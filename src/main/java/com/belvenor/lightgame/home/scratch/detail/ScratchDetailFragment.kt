/*
 * Runs one scratch-card screen: it loads the card's detail and the user's card list through the
 * presenter, lets the user erase a ScratchView, and reports a finished erase back to the
 * presenter. When the scratch result arrives, a receive dialog offers to close, go to the next
 * card, or watch a video. Moving on depends on nextScratchId and availableCount, which
 * getNextScratchId recomputes after both the detail and the list responses, so the result holds
 * whichever arrives last. Rewarded-video callbacks from VideoAdManager then either restore scratch
 * chances and advance, or finish the screen.
 */
package com.belvenor.lightgame.home.scratch.detail

import android.Manifest
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultIndexStatusInfo
import com.belvenor.lightgame.bean.result.ResultScratch
import com.belvenor.lightgame.bean.result.ResultScratchCard
import com.belvenor.lightgame.bean.result.ResultScratchDetail
import com.belvenor.lightgame.bean.result.ResultScratchList
import com.belvenor.lightgame.bean.result.ResultVideoAdReward
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.DownloadUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.VideoAdManager
import com.belvenor.lightgame.view.ScratchView
import com.belvenor.lightgame.view.decoration.DecorationScratchDetailItem
import com.belvenor.lightgame.view.dialog.ScratchReceiveDialog
import com.belvenor.lightgame.view.dialog.ScratchRuleDialog
import com.belvenor.lightgame.view.dialog.ScratchTipsDialog
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.fragment_earn_scratch_detail.*

class ScratchDetailFragment : BaseFragment<ScratchDetailPresenter>(), View.OnClickListener, ScratchDetail.View {

    // Starts as the id passed to newInstance; scratchNextId replaces it with nextScratchId when
    // the user moves on.
    private var scratchId: Int = 0
    // Set from each scratch response; watchVideo builds the video reward tag from it.
    private var scratchRecordId: Int = 0
    private var detailBean: ResultScratchDetail.Data? = null
    lateinit private var bannerData: ResultIndexStatusInfo.Data.Carousel
    // A value of 0 is read by scratchNextId as "no following card", which finishes the screen.
    private var nextScratchId: Int = 0
    // Taken from the list response, lowered by one per scratch, and overwritten by a video reward
    // amount.
    private var availableCount: Int = 0
    private var scratchAmount: String = "0"
    private var nextScratchAmount: String = "0"

    // Kept in server order, because the next card is simply the entry after the current one.
    private var scratchList: ArrayList<ResultScratchCard> = ArrayList()
    private lateinit var scratchDetailAdapter: ScratchDetailAdapter

    companion object {
        const val SCRATCH_ID: String = "SCRATCH_ID"
        const val SCRATCH_AMOUNT: String = "SCRATCH_AMOUNT"
        const val SCRATCH_BANNER: String = "SCRATCH_BANNER"
        /**
         * Packs the id, amount and banner into arguments; onCreate reads them back under the same
         * keys.
         */
        fun newInstance(id: Int, amount: String, bannerData: ResultIndexStatusInfo.Data.Carousel): ScratchDetailFragment {
            val fragment = ScratchDetailFragment()
            val bundle = Bundle()
            bundle.putInt(SCRATCH_ID, id)
            bundle.putString(SCRATCH_AMOUNT, amount)
            bundle.putSerializable(SCRATCH_BANNER, bannerData)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the arguments bundle from newInstance; without it the `!!` throws here.
        scratchId = arguments!!.getInt(SCRATCH_ID)
        // Falls back to "0" when no amount was passed.
        scratchAmount = arguments!!.getString(SCRATCH_AMOUNT, "0")
        bannerData = arguments!!.getSerializable(SCRATCH_BANNER) as ResultIndexStatusInfo.Data.Carousel
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_earn_scratch_detail
    }

    override fun initView() {
        isKeyboardEnable = true
        // Pull-to-refresh stays off while loading works; showMessage turns it on so a failed load
        // can be retried.
        srl_scratch_detail.isEnabled = false
        tv_scratch_detail_yuan.text = String.format(JsonUtils.getString(R.string.yuan_format), scratchAmount)
        tv_scratch_detail_num.text = String.format(JsonUtils.getString(R.string.gather_num_format), "3")
        srl_scratch_detail.setOnRefreshListener {
            getData()
        }
        sv_scratch_detail_rv.setEraseStatusListener(object : ScratchView.EraseStatusListener {
            override fun onProgress(status: Int) {
                // Once the reported status reaches 5, the rest of the coating is cleared in one
                // step; the null check covers a callback that arrives after the view is gone.
                if (status >= 5 && sv_scratch_detail_rv != null) {
                    sv_scratch_detail_rv.clear()
                }
            }

            // Completion sends the scratch request, whose answer comes back through showScratch.
            override fun onCompleted(view: View?) {
                (presenter as ScratchDetailPresenter).scratch(SharedPrefUtils.instance.getToken()!!, scratchId, 1)
            }
        })

        // Three columns over the six adapter entries give two rows of three.
        rv_scratch_detail.layoutManager = GridLayoutManager(mActivity, 3)
        rv_scratch_detail.addItemDecoration(DecorationScratchDetailItem())
        val coinList = listOf("", "", "", "", "", "")
        scratchDetailAdapter = ScratchDetailAdapter(coinList)
        scratchDetailAdapter.bindToRecyclerView(rv_scratch_detail)

        iv_scratch_detail_back.setOnClickListener(this)
        iv_scratch_detail_rule.setOnClickListener(this)
        bt_scratch_detail_button.setOnClickListener(this)

        // The placement id picks the branch; rewards for any other placement do nothing here.
        VideoAdManager.setOnWatchVideoListener(object : VideoAdManager.OnWatchVideoListener {
            override fun onReward(placementId: Int, reward: ResultVideoAdReward.Data) {
                when (placementId) {
                    AdCodeStore.LotteryAddBeautyVideoPos -> {
                        getScratchTimeSuccess(reward.reward_amount)
                    }
                    AdCodeStore.LotteryReceiveVideoPos -> {
                        showNotifyVideoSuccess()
                    }
                }
            }

        })
        (presenter as ScratchDetailPresenter).getScratchList(SharedPrefUtils.instance.getToken()!!)
        // Issued right after the list request; each response calls getNextScratchId, so the order
        // in which they return does not matter.
        getData()
    }

    private fun getData() {
        (presenter as ScratchDetailPresenter).getScratchDetail(SharedPrefUtils.instance.getToken()!!, scratchId)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_scratch_detail_back -> {
                mActivity.finish()
            }
            R.id.iv_scratch_detail_rule -> {
                ScratchRuleDialog(mActivity).show()
            }
            R.id.bt_scratch_detail_button -> {
                // With no target URL the button does nothing; otherwise storage permission must be
                // granted before the download starts.
                if (!TextUtils.isEmpty(bannerData.getTarget_url())) {
                    val rxPermissions = RxPermissions(mActivity)
                    rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .subscribe { granted ->
                                if (granted) {
                                    DownloadUtils().downloadApk(bannerData.getTarget_url(), JsonUtils.getString(R.string.add_lucky_value), JsonUtils.getString(R.string.lucky_value_is_connecting))
                                } else {
                                    ToastUtils.show(R.string.please_grant_permission)
                                }
                            }
                }
            }
        }
    }

    private fun showSuccessDialog() {
        // The dialog is built only when the detail has loaded and the view reports the erase is
        // complete.
        if (detailBean != null && sv_scratch_detail_rv.isComplete()) {
            val scratchAmount = detailBean!!.getBig_coin_amount()
            val coinNumber = AppState.commonShareReward
            val scratchReceiveDialog = ScratchReceiveDialog(mActivity, scratchAmount, coinNumber, object : ScratchReceiveDialog.OnDialogClickListener {
                override fun close() {
                    mActivity.finish()
                }

                override fun scratchNext() {
                    scratchNextId()
                }

                override fun watchReceiveVideo() {
                    watchVideo(detailBean!!.getBig_coin_amount())
                }
            })
            // Waits 300 ms and skips showing if the activity is already finishing.
            Handler().postDelayed({
                if (!mActivity.isFinishing) {
                    mActivity.runOnUiThread {
                        scratchReceiveDialog.show()
                    }
                }
            }, 300)
        }
    }

    // Handles three cases in order: no next card finishes with a toast, no chances left shows the
    // tips dialog, otherwise it switches to the next card, resets the coating and reloads the
    // detail.
    private fun scratchNextId() {
        if (nextScratchId == 0) {
            mActivity.finish()
            ToastUtils.show(R.string.scratch_last_tips)
        } else if (availableCount <= 0) {
            showNoUsedTipsDialog()
        } else {
            scratchId = nextScratchId
            scratchAmount = nextScratchAmount
            tv_scratch_detail_yuan.text = String.format(JsonUtils.getString(R.string.yuan_format), scratchAmount)
            sv_scratch_detail_rv.reset()
            getData()
        }
    }

    // Confirming starts the video whose reward comes back through onReward and
    // getScratchTimeSuccess.
    private fun showNoUsedTipsDialog() {
        val dialog = ScratchTipsDialog(mActivity, object : ScratchTipsDialog.OnClickConfirmListener  {
            override fun onConfirm() {
                VideoAdManager.watchVideo(mActivity, AdCodeStore.LotteryAddBeautyVideoPos, "")
            }
        })
        dialog.show()
    }

    // The reward tag joins the record id and 1, so record 12 gives "12_1"; the placement is the
    // receive one when rewardCoin is above 0, and the more-coin one otherwise.
    private fun watchVideo(rewardCoin: Int) {
        val rewardTimes = "${scratchRecordId}_1"
        var adCodeId = AdCodeStore.LotteryMoreCoinVideoId
        var adPosition = AdCodeStore.LotteryMoreCoinVideoPos
        if (rewardCoin > 0) {
            adCodeId = AdCodeStore.LotteryReceiveVideoId
            adPosition = AdCodeStore.LotteryReceiveVideoPos
        }
        VideoAdManager.watchVideo(mActivity, adPosition, rewardTimes)
    }

    // Stops the refresh spinner, and shows the big coin only when the card's big coin amount is
    // above 0.
    override fun showScratchDetail(info: ResultScratchDetail.Data) {
        srl_scratch_detail.isRefreshing = false
        srl_scratch_detail.isEnabled = false
        this.detailBean = info
        if (info.getBig_coin_amount() > 0) {
            scratchDetailAdapter.setBigCoinVisible(true)
        } else {
            scratchDetailAdapter.setBigCoinVisible(false)
        }
        getNextScratchId()
    }

    // Replaces the whole list instead of appending, so repeated responses do not duplicate cards.
    override fun showScratchList(info: ResultScratchList.Data) {
        availableCount = info.getAvailable_count()
        scratchList.clear()
        scratchList.addAll(info.getCard_list())
        getNextScratchId()
    }

    // Uses a linear search for the current id. With ids [4, 7, 9], current 7 gives next 9 and its
    // award money, while current 9 gives 0. If the id is not in the list, the previous next values
    // stay unchanged.
    private fun getNextScratchId() {
        val length = scratchList.size
        for (i in 0 until length) {
            if (scratchId == scratchList[i].getId()) {
                if (i == scratchList.size - 1) {
                    nextScratchId = 0
                } else {
                    nextScratchId = scratchList[i + 1].getId()
                    nextScratchAmount = scratchList[i + 1].getAward_money()
                }
                break
            }
        }
    }

    // The dialog appears 300 ms later and reads scratchRecordId only on click, so assigning the id
    // after showSuccessDialog still reaches watchVideo.
    override fun showScratch(info: ResultScratch.Data) {
        // 刷新用户信息: the card paid, the dialog shows the balance
        JsonUtils.refreshUserInfo()
        showSuccessDialog()
        scratchRecordId = info.getId()
        availableCount--
    }

    // The reward amount replaces the count rather than adding to it, and the screen moves straight
    // on to the next card.
    private fun getScratchTimeSuccess(countReward: Int) {
        availableCount = countReward
        scratchNextId()
        ToastUtils.showCompleteToast(R.string.get_scratch_time_success)
    }

    // Shows the toast before finishing, so it is queued while the activity is still alive.
    private fun showNotifyVideoSuccess() {
        ToastUtils.showCompleteToast(R.string.reward_received_tips)
        mActivity.finish()
    }
    override fun showLoading() {
        srl_scratch_detail.isRefreshing = true
    }

    // Errors re-enable pull-to-refresh so the user can fetch the detail again.
    override fun showMessage(msg: String) {
        srl_scratch_detail.isRefreshing = false
        srl_scratch_detail.isEnabled = true
        ToastUtils.show(msg)
    }

    // The presenter receives this fragment as its view, and all of its callbacks above arrive
    // through it.
    override fun initPresenter(): ScratchDetailPresenter {
        return ScratchDetailPresenter(this)
    }
}
