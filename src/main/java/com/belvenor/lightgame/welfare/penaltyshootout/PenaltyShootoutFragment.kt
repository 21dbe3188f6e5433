/*
 * Runs a penalty-shootout scratch card. The first item of the card data is shown under two
 * ScratchViews, one for the guess and one for the result, and the other items appear in two
 * horizontal lists whose adapters share one list. Every finished scratch goes through
 * eraseCompleted. It reports an item to the presenter the second time that item's index completes.
 * Once every item's two areas are done, it sums the hit rewards and shows a win or no-win dialog.
 * Buying a new card through the presenter calls back buyPenaltyShootoutSuccess, which swaps in the
 * new data and resets counters, lists and scratch views through refreshDatas.
 */
package com.belvenor.lightgame.welfare.penaltyshootout

import android.os.Bundle
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultPenaltyShootout
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.view.ScratchView
import com.belvenor.lightgame.view.decoration.DecorationPenaltyShootoutItem
import com.belvenor.lightgame.view.dialog.NewScratchTipsDialog
import com.belvenor.lightgame.view.dialog.NewScratchWinDialog
import kotlinx.android.synthetic.main.fragment_welfare_penalty_shootout.*

class PenaltyShootoutFragment : BaseFragment<PenaltyShootoutPresenter>(), View.OnTouchListener,
    PenaltyShootoutAdapter.OnEraseStatusListener, PenaltyShootout.View {

    // Both adapters are built over the same listDatas object, so refreshDatas refills that list in
    // place rather than assigning a new one.
    private lateinit var penaltyShootoutGuessAdapter: PenaltyShootoutAdapter
    private lateinit var penaltyShootoutResultAdapter: PenaltyShootoutAdapter

    // Set in onCreate from the fragment arguments and replaced after each successful purchase.
    // refreshDatas needs item_list to hold at least one item whose icon_list has two entries.
    private lateinit var result: ResultPenaltyShootout.Data
    // 刮刮次数
    private var eraseTimes = 0
    // 喜获金币数量
    private var winCoinAmount = 0
    // 喜获现金数量
    private var winCashAmount = 0
    // 全部数据
    private var allDatas: ArrayList<ResultPenaltyShootout.Data.Item> = arrayListOf()
    // 每个本次任务展示的数据 总数据剔除第一个元素
    private var listDatas: ArrayList<ResultPenaltyShootout.Data.Item> = arrayListOf()
    // 刮刮列表
    private var scratchIndexs: ArrayList<Int> = arrayListOf()

    companion object {
        const val PENALTY_SHOOTOUT = "PENALTY_SHOOTOUT"

        /**
         * @param result 点球大战
         */
        fun newInstance(result: ResultPenaltyShootout.Data):PenaltyShootoutFragment {
            val fragment = PenaltyShootoutFragment()
            val args = Bundle()
            // onCreate reads this key back with a non-null assertion on arguments, so the fragment
            // has to be created through newInstance.
            args.putSerializable(PENALTY_SHOOTOUT, result)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        result = arguments!!.getSerializable(PENALTY_SHOOTOUT) as ResultPenaltyShootout.Data
    }

    override fun setLayoutId(): Int = R.layout.fragment_welfare_penalty_shootout

    override fun initPresenter(): PenaltyShootoutPresenter = PenaltyShootoutPresenter(this)

    override fun initView() {

        isKeyboardEnable = true

        // Pull-to-refresh is turned off, so this layout only shows the spinner: showLoading starts
        // it and the presenter callbacks stop it.
        srl_penalty_shootout.isEnabled = false

        iv_penalty_shootout_back.setOnClickListener {
            mActivity.finish()
        }

        tv_penalty_shootout_rule_1.text = result.game1_rule_text
        tv_penalty_shootout_rule_2.text = result.game2_rule_text

        //竞猜列表
        var gridLayoutManager1 = LinearLayoutManager(mActivity)
        var gridLayoutManager2 = LinearLayoutManager(mActivity)
        gridLayoutManager1.orientation = RecyclerView.HORIZONTAL
        gridLayoutManager2.orientation = RecyclerView.HORIZONTAL
        rv_penalty_shootout_guess.layoutManager = gridLayoutManager1
        rv_penalty_shootout_guess.addItemDecoration(DecorationPenaltyShootoutItem())
        rv_penalty_shootout_guess.isNestedScrollingEnabled = false
        //结果列表
        rv_penalty_shootout_result.layoutManager = gridLayoutManager2
        rv_penalty_shootout_result.addItemDecoration(DecorationPenaltyShootoutItem())
        rv_penalty_shootout_result.isNestedScrollingEnabled = false

        // Must run before the adapters are created, so that listDatas already holds the items. The
        // scratch views are not reset on this call because they have no size before layout.
        refreshDatas()

        penaltyShootoutGuessAdapter = PenaltyShootoutAdapter(listDatas, true)
        penaltyShootoutGuessAdapter.bindToRecyclerView(rv_penalty_shootout_guess)
        penaltyShootoutGuessAdapter.setEraseStatusListener(this)

        penaltyShootoutResultAdapter = PenaltyShootoutAdapter(listDatas, false)
        penaltyShootoutResultAdapter.bindToRecyclerView(rv_penalty_shootout_result)
        penaltyShootoutResultAdapter.setEraseStatusListener(this)

        //控制父布局截获子布局的滑动事件
        sv_penalty_shootout_guess.setOnTouchListener(this)
        // Both scratch views share the onTouch below, which keeps the parent from taking over the
        // scratching gesture.
        sv_penalty_shootout_result.setOnTouchListener(this)

        sv_penalty_shootout_guess.setEraseStatusListener(object :
            ScratchView.EraseStatusListener {
            override fun onProgress(percent: Int) {
                // Once 5 percent of the cover is scratched, the rest is cleared at once. The null
                // check covers the callback arriving after the view is gone.
                if (percent >= 5 && sv_penalty_shootout_guess != null) {
                    sv_penalty_shootout_guess.clear()
                }
            }

            override fun onCompleted(view: View?) {
                // Both top scratch views report index 0. The first to finish records the index,
                // and the second triggers the report for the first item.
                eraseCompleted(0)
            }
        })

        sv_penalty_shootout_result.setEraseStatusListener(object :
            ScratchView.EraseStatusListener {
            override fun onProgress(percent: Int) {
                if (percent >= 5 && sv_penalty_shootout_result != null) {
                    sv_penalty_shootout_result.clear()
                }
            }

            override fun onCompleted(view: View?) {
                eraseCompleted(0)
            }
        })
    }

    private fun refreshDatas() {
        eraseTimes = 0
        winCoinAmount = 0
        winCashAmount = 0
        scratchIndexs.clear()

        allDatas.clear()
        allDatas.addAll(result.item_list)
        listDatas.clear()
        listDatas.addAll(result.item_list)
        // Item 0 belongs to the top scratch views, so the lists start at the second item. List
        // position p therefore maps to allDatas index p + 1.
        listDatas.removeAt(0)

        tv_penalty_shootout_guess_num.text = allDatas[0].icon_list[0].toInt().toString()
        tv_penalty_shootout_result_num.text = allDatas[0].icon_list[1].toInt().toString()

        // Reward type 1 shows the cash panel with a formatted amount. Any other type shows the
        // coin panel with the raw amount.
        if (allDatas[0].reward_info.reward_type == 1) {
            // 1 现金
            rl_penalty_shootout_cash_reward.visibility = View.VISIBLE
            ll_penalty_shootout_coin_reward.visibility = View.GONE
            tv_penalty_shootout_cash_reward.text =
                    JsonUtils.formatCash(allDatas[0].reward_info.reward_amount)
        } else {
            // 2 金币豆
            rl_penalty_shootout_cash_reward.visibility = View.GONE
            ll_penalty_shootout_coin_reward.visibility = View.VISIBLE
            tv_penalty_shootout_coin_reward.text =
                    allDatas[0].reward_info.reward_amount.toString()
        }

        // reset is only called once the view has been measured, which skips the first call from
        // initView.
        if (sv_penalty_shootout_guess.width > 0 && sv_penalty_shootout_guess.height > 0) {
            sv_penalty_shootout_guess.reset()
        }
        if (sv_penalty_shootout_result.width > 0 && sv_penalty_shootout_result.height > 0) {
            sv_penalty_shootout_result.reset()
        }
    }

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        when (event?.action) {
            MotionEvent.ACTION_DOWN,
            MotionEvent.ACTION_MOVE -> // 通知父控件不要拦截
                v?.parent?.requestDisallowInterceptTouchEvent(true)
            MotionEvent.ACTION_UP -> // 恢复父控件的拦截
                v?.parent?.requestDisallowInterceptTouchEvent(false)
        }
        // Returning false leaves the event to the ScratchView itself, so scratching still works
        // while the parent is held off.
        return false
    }

    /*****************************************************************
     * The methods for presenter to call
     ****************************************************************/

    override fun buyPenaltyShootoutSuccess(result: ResultPenaltyShootout.Data) {
        srl_penalty_shootout.isRefreshing = false
        ToastUtils.instance.show(R.string.buy_success)

        // Replaces the card data before refreshDatas, so counters, scratched indexes and both
        // lists all follow the newly bought card.
        this.result = result
        refreshDatas()

        penaltyShootoutGuessAdapter.setAnimating(true)
        penaltyShootoutResultAdapter.setAnimating(true)

        // Animation flags stay on for 1000 ms. The activity check avoids touching the adapters
        // after the screen has been closed.
        Handler().postDelayed({
            if (!mActivity.isFinishing) {
                penaltyShootoutGuessAdapter.setAnimating(false)
                penaltyShootoutResultAdapter.setAnimating(false)
            }
        }, 1000)
    }

    override fun buyFailByNoCoin() {
        srl_penalty_shootout.isRefreshing = false
        // Dialog type 1 is the not-enough-coins tip. Its buttons either retry the purchase or
        // leave to earn coins.
        showScratchDialog(1, 0, 0)
    }

    override fun showLoading() {
        srl_penalty_shootout?.isRefreshing = true
    }

    override fun showToast(msg: String) {
        srl_penalty_shootout.isRefreshing = false
        ToastUtils.instance.show(msg)
    }

    override fun onEraseCompleted(position: Int) {
        // Shifts the list position by one to match allDatas: position 0 in a list is item index 1.
        eraseCompleted(position + 1)
    }

    private fun eraseCompleted(index: Int) {
        // Each index is expected twice, once from the guess area and once from the result area.
        // The first completion records the index, and the second reports it with the stored token.
        if (scratchIndexs.contains(index)) {
            presenter.reportScratch(SharedPrefUtils.getInstance().getToken()!!, index)
        } else {
            scratchIndexs.add(index)
        }

        // Every completion counts, repeated ones included. For example, with 3 items the win check
        // runs on the 6th completion.
        eraseTimes++
        if (eraseTimes == allDatas.size * 2) {
            checkWinState()
        }
    }

    /**
     * 判断是否有喜获，并弹窗显示
     */
    private fun checkWinState() {
        // Only items with hit_result 1 add to the totals. Rewards of any type other than 1 or 2
        // are ignored. The totals are cleared only in refreshDatas.
        allDatas
                .filter {
                    it.hit_result == 1
                }
                .forEach {
                    when {
                        it.reward_info.reward_type == 1 // 1 现金
                        -> {
                            winCashAmount += it.reward_info.reward_amount
                        }
                        it.reward_info.reward_type == 2 // 2 金币豆
                        -> {
                            winCoinAmount += it.reward_info.reward_amount
                        }
                    }
        }
        // Maps the totals to the dialog state: 3 is cash and coins, 2 is cash only, 1 is coins
        // only, and 0 is nothing won. For example, cash 0 and coins 50 gives 1.
        val winState = when {
            winCashAmount > 0 && winCoinAmount > 0 -> 3
            winCashAmount > 0 && winCoinAmount <= 0 -> 2
            winCashAmount <= 0 && winCoinAmount > 0 -> 1
            else -> 0
        }

        if (winState == 0) {
            // With no win, the tips dialog opens as type 2 with card type 3 and no coin amount,
            // offering another purchase.
            showScratchDialog(2, 3, 0)
        } else {
            NewScratchWinDialog(mActivity, winState, winCoinAmount, winCashAmount,
                            object : NewScratchWinDialog.OnDialogClickListener {
                override fun buyCard() {
                    presenter.buyPenaltyShootout(SharedPrefUtils.getInstance().getToken()!!)
                }
            } ).show()
        }
    }

    private fun showScratchDialog(dialogType: Int, cardType: Int, coinAmount: Int) {
        NewScratchTipsDialog(mActivity, dialogType, cardType, coinAmount, object : NewScratchTipsDialog.OnDialogClickListener {
            override fun onBuyCard(cardType: Int) {
                presenter.buyPenaltyShootout(SharedPrefUtils.getInstance().getToken()!!)
            }
            override fun onEarnCoin() {
                // The activity is finished first, and then goEarnCoin takes the user to earn
                // coins.
                mActivity.finish()
                JsonUtils.goEarnCoin()
            }
        }).show()
    }
}
