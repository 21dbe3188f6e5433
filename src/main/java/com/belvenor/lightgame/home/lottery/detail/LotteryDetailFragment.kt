/*
 * Runs one scratch-card lottery round: a three-column grid of covered images that the user opens
 * one at a time, all at once, or by adding a hit through a rewarded video. Requests go through the
 * presenter, and results come back in showOpenSingleResult or showOpenRemainResult, which rebuild
 * the opened positions and the hit count. Video rewards come back through one VideoAdManager
 * listener and are routed by ad position. When every position is open, a dialog appears after two
 * seconds, and continuing calls renewOpenCard, which uses up a free count and reloads the images.
 */
package com.belvenor.lightgame.home.lottery.detail

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultLotteryImage
import com.belvenor.lightgame.bean.result.ResultLotteryOpenRemain
import com.belvenor.lightgame.bean.result.ResultLotteryOpenSingle
import com.belvenor.lightgame.bean.result.ResultVideoAdReward
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.VideoAdManager
import com.belvenor.lightgame.view.decoration.DecorationLotteryDetailItem
import com.belvenor.lightgame.view.dialog.LotteryReceiveDialog
import com.belvenor.lightgame.view.dialog.LotteryTimesDialog
import com.belvenor.lightgame.view.dialog.LotteryTipsDialog
import kotlinx.android.synthetic.main.fragment_home_lottery_detail.*

class LotteryDetailFragment : BaseFragment<LotteryDetailPresenter>(),
    View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener,
    LotteryDetail.View {

    // Defaults only; onCreate overwrites all three from the fragment arguments.
    private var lotteryId: Int = 1
    private var baseCoin: Int = 300//红包奖励金额
    private var addHitLimit: Int = 3//开启几张
    // Number of hit positions among the opened ones this round; decides which end-of-round dialog
    // appears and is passed to LotteryReceiveDialog.
    private var selectCard: Int = 0
    // Sent with every open request and picks the video scene suffix; true only until the first
    // result of a round arrives.
    private var isNewOpen: Boolean = true//是否第一次打开所有
    private lateinit var imageAdapter: LotteryDetailAdapter
    // Kept index-aligned with beastImages: a hit at position p copies beautyImages[p] into
    // beastImages[p].
    private val beautyImages = ArrayList<String>()
    // The adapter displays this very list, so in-place edits followed by an adapter refresh update
    // the grid.
    private val beastImages = ArrayList<String>()
    // Indices opened so far this round; its size compared with beastImages.size marks the round as
    // complete.
    private val openedPositions = ArrayList<Int>()

    companion object Factory {
        const val ARG_LOTTERY_ID = "LOTTERY_ID"
        const val ARG_LOTTERY_COIN = "LOTTERY_COIN"
        const val ARG_ADD_HIT_LIMIT = "LOTTERY_ADD_HIT_LIMIT"

        // Packs the arguments that onCreate reads back.
        fun newInstance(id: Int, baseCoin: Int, limit: Int): LotteryDetailFragment {
            val fragment = LotteryDetailFragment()
            val bundle = Bundle()
            bundle.putInt(ARG_LOTTERY_ID, id)
            bundle.putInt(ARG_LOTTERY_COIN, baseCoin)
            bundle.putInt(ARG_ADD_HIT_LIMIT, limit)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initPresenter(): LotteryDetailPresenter {
        return LotteryDetailPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was created without an arguments bundle.
        lotteryId = arguments!!.getInt(ARG_LOTTERY_ID)
        baseCoin = arguments!!.getInt(ARG_LOTTERY_COIN)
        addHitLimit = arguments!!.getInt(ARG_ADD_HIT_LIMIT)
    }

    override fun initView() {
        isKeyboardEnable = true

        rv_lottery_detail.layoutManager = StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL)
        rv_lottery_detail.isNestedScrollingEnabled = false
        rv_lottery_detail.addItemDecoration(DecorationLotteryDetailItem())
        // Binds the list object itself, which is why showLotteryImage refills it instead of
        // replacing it.
        imageAdapter = LotteryDetailAdapter(beastImages)
        imageAdapter.bindToRecyclerView(rv_lottery_detail)
        imageAdapter.onItemClickListener = this
        tv_lottery_detail_add_beauty.text = String.format(JsonUtils.getString(R.string.add_one_beauty_format), addHitLimit.toString())

        iv_lottery_detail_back.setOnClickListener(this)
        tv_lottery_detail_open_all.setOnClickListener(this)
        ll_lottery_detail_add_beauty.setOnClickListener(this)
        setupWatchVideoListener()
        // Loads the first round's images; the result arrives in showLotteryImage.
        presenter.getLotteryImage(lotteryId)
    }

    private fun setupWatchVideoListener() {
        // Replaces any listener registered earlier; both SendRedEnvelopeVideoPos and
        // SignAfterVideoPos end in receiveRewardSuccess.
        VideoAdManager.setOnWatchVideoListener(object : VideoAdManager.OnWatchVideoListener {
            override fun onReward(type: Int, reward: ResultVideoAdReward.Data) {
                when (type) {
                    AdCodeStore.ScratchTimeVideoPos -> {
                        onLotteryTimeReceived(reward.reward_amount)
                    }

                    AdCodeStore.SendRedEnvelopeVideoPos -> {
                        receiveRewardSuccess()
                    }

                    AdCodeStore.ScratchReceiveVideoPos -> { //开奖后再开启一张
                        addBeautySuccess()
                    }

                    AdCodeStore.SignAfterVideoPos -> {
                        receiveRewardSuccess()
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // Throws on a null view.
        when (v!!.id) {
            R.id.tv_lottery_detail_open_all -> { //开所有
                // Type codes for openCard: 0 opens all remaining cards, 1 opens the tapped card, 2
                // adds a hit through a video.
                openCard(0, 0)
            }

            R.id.iv_lottery_detail_back -> {
                mActivity.finish()
            }

            R.id.ll_lottery_detail_add_beauty -> { //添加美女
                openCard(2, 0)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        openCard(1, position)
    }

    private fun openCard(type: Int, position: Int) {
        // Each finished round raises lotteryLogCount by one. For example, with lotteryLogCountLimit
        // at 3, opening is blocked after three rounds.
        if (AppState.lotteryLogCountLimit - AppState.lotteryLogCount == 0) {
            ToastUtils.show(R.string.lottery_empty_tips)
            return
        }
        // All three actions need a free count; with none, the dialog offering more counts appears
        // instead.
        if (AppState.lotteryFreeCount > 0) {
            // Throws if no token is stored.
            val token = SharedPrefUtils.instance.getToken()!!
            when (type) {
                0 -> {
                    presenter.openRemainCard(token, lotteryId, isNewOpen)
                }

                1 -> {
                    presenter.openSingleCard(token, lotteryId, position, isNewOpen)
                }

                2 -> {
                    // Remaining add-hit uses; addBeautySuccess lowers it and renewOpenCard resets
                    // it.
                    if (addHitLimit > 0) {
                        watchAddBeautyVideo()
                    } else {
                        ToastUtils.show(R.string.can_not_add_beauty_tips)
                    }
                }
            }
        } else {
            //没有开奖次数了，弹出获取次数的弹框
            showNoTimesDialog()
        }
    }

    private fun showNoTimesDialog() {
        LotteryTimesDialog(mActivity, object : LotteryTimesDialog.OnDialogClickListener {
            override fun onConfirm() {
                // The reward comes back to onLotteryTimeReceived through the listener set in
                // setupWatchVideoListener.
                VideoAdManager.watchVideo(mActivity, AdCodeStore.ScratchTimeVideoPos, "")
            }
        }).show()
    }

    override fun showLotteryImage(result: ResultLotteryImage.Data) {
        // Clears and refills both lists in place so the adapter keeps the same list and the two
        // lists stay aligned.
        beastImages.clear()
        beastImages.addAll(result.beast_images)
        beautyImages.clear()
        beautyImages.addAll(result.beauty_images)
        imageAdapter.notifyDataSetChanged()
    }

    override fun showOpenSingleResult(result: ResultLotteryOpenSingle.Data) {
        // Rebuilds the round state from the whole server answer. Example: new_node at pos 4 is a
        // hit, and old_nodes are pos 1 (miss) and pos 7 (hit); the result is openedPositions [4,
        // 1, 7], selectCard 2, and images 4 and 7 swapped.
        isNewOpen = false
        selectCard = 0
        openedPositions.clear()

        // new_node may be null; then only old_nodes are counted.
        result.new_node?.let {
            openedPositions.add(it.pos)
            if (it.hit) {
                selectCard++
                beastImages[it.pos] = beautyImages[it.pos]
            }
        }

        for (node in result.old_nodes) {
            openedPositions.add(node.pos)
            if (node.hit) {
                selectCard++
                beastImages[node.pos] = beautyImages[node.pos]
            }
        }
        checkIsOpenAll()
    }

    override fun showOpenRemainResult(result: ResultLotteryOpenRemain.Data) {
        // Same rebuild as the single-card case, but over the whole new_nodes list.
        isNewOpen = false
        selectCard = 0
        openedPositions.clear()

        for (node in result.new_nodes) {
            openedPositions.add(node.pos)
            if (node.hit) {
                selectCard++
                beastImages[node.pos] = beautyImages[node.pos]
            }
        }
        for (node in result.old_nodes) {
            openedPositions.add(node.pos)
            if (node.hit) {
                selectCard++
                beastImages[node.pos] = beautyImages[node.pos]
            }
        }
        checkIsOpenAll()
    }

    private fun onLotteryTimeReceived(reward: Int) {
        ToastUtils.showCompleteToast(R.string.get_lottery_time_success)
        //领取几次开奖次数
        AppState.lotteryFreeCount = reward
    }

    private fun receiveRewardSuccess() {
        //领取奖励成功开新一轮
        ToastUtils.showCompleteToast(R.string.reward_received_tips)
        // 刷新用户信息
        JsonUtils.refreshUserInfo()

        // Starts the next round, which also uses up a free count.
        renewOpenCard()
    }

    private fun addBeautySuccess() {
        isNewOpen = false
        //添加美女成功
        ToastUtils.showCompleteToast(R.string.add_beauty_success)

        // Lowers the limit before revealing a card, and the label shows the new value.
        addHitLimit--
        tv_lottery_detail_add_beauty.text = String.format(JsonUtils.getString(R.string.add_one_beauty_format), addHitLimit.toString())
        // Reveals the lowest unopened index as a hit. With [0, 2] already open, index 1 is
        // revealed and selectCard rises by one; with all open, nothing changes.
        for (position in beastImages.indices) {
            if (!openedPositions.contains(position)) {
                selectCard++
                openedPositions.add(position)
                beastImages[position] = beautyImages[position]
                break
            }
        }
        checkIsOpenAll()

    }

    private fun checkIsOpenAll() {
        // The round ends only when every position is open.
        if (openedPositions.size == beastImages.size) {
            // The Handler is bound to the calling thread's looper. The 2000 ms delay leaves the
            // last reveal visible, and the isFinishing check skips dialogs on a closing activity.
            Handler().postDelayed({
                if (!mActivity.isFinishing) {
                    mActivity.runOnUiThread {
                        if (selectCard > 0) {
                            showReceiveDialog()
                        } else {
                            showTipsDialog()
                        }
                    }
                }
            }, 2000)
        }
        // Runs on every call, round complete or not, so the adapter always shows the current
        // opened set.
        imageAdapter.setOpenedPositions(openedPositions)
    }

    private fun showReceiveDialog() {
        // The hit count and base coin amount go to the dialog; giving up continues to the next
        // round without a video.
        LotteryReceiveDialog(mActivity, selectCard, baseCoin, object : LotteryReceiveDialog.OnDialogClickListener {
            override fun giveUp() {
                renewOpenCard()
            }

            override fun watchReceiveVideo() {
                VideoAdManager.watchVideo(mActivity, AdCodeStore.SendRedEnvelopeVideoPos, "")
            }
        }).show()
    }

    private fun showTipsDialog() {
        LotteryTipsDialog(mActivity, object : LotteryTipsDialog.OnDialogClickListener {
            override fun oneMoreTime() {
                renewOpenCard()
            }

            override fun watchEarnCoinVideo() {
                VideoAdManager.watchVideo(mActivity, AdCodeStore.SignAfterVideoPos, "")
            }
        }).show()
    }

    private fun watchAddBeautyVideo() {
        // For example, lotteryId 5 gives "guess_5_1" before any card opens and "guess_5_0" after.
        val scene = if (isNewOpen) "guess_${lotteryId}_1" else "guess_${lotteryId}_0"
        VideoAdManager.watchVideo(mActivity, AdCodeStore.ScratchReceiveVideoPos, scene)
    }

    private fun renewOpenCard() {
        // Raises the round count checked at the top of openCard and uses up one free count, then
        // requests new images before clearing the local round state.
        AppState.lotteryLogCount = AppState.lotteryLogCount + 1
        AppState.lotteryFreeCount = AppState.lotteryFreeCount - 1
        presenter.getLotteryImage(lotteryId)
        openedPositions.clear()
        imageAdapter.setOpenedPositions(openedPositions)
        selectCard = 0
        // Resets to 3 for every later round, whatever limit came in the arguments.
        addHitLimit = 3
        tv_lottery_detail_add_beauty.text = String.format(JsonUtils.getString(R.string.add_one_beauty_format), addHitLimit.toString())
        // Marks the next open request as the first of the new round.
        isNewOpen = true
    }

    override fun showMessage(msg: String) {
        ToastUtils.show(msg)
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_home_lottery_detail
    }

}
