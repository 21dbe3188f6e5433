/*
 * Shows one diamond scratch card as a list with one row per item from the data passed in at
 * creation, and scores the card once every item has been scratched. Each completed erase is
 * reported to the presenter with the user token and the item position. When the erase count
 * reaches the item count, the hit results are summed into coin and cash totals and a win or no-win
 * dialog is shown. A new card can be bought from either dialog or after a purchase fails for lack
 * of coins, and a successful purchase comes back through buyDiamondScratchSuccess, which resets
 * the counters and reloads the items.
 */
package com.belvenor.lightgame.welfare.diamondscratch

import android.os.Bundle
import android.os.Handler

import androidx.recyclerview.widget.LinearLayoutManager

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultDiamondScratch
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.view.decoration.DecorationDiamondScratchItem
import com.belvenor.lightgame.view.dialog.NewScratchTipsDialog
import com.belvenor.lightgame.view.dialog.NewScratchWinDialog

import kotlinx.android.synthetic.main.fragment_welfare_diamond_scratch.*

class DiamondScratchFragment : BaseFragment<DiamondScratchPresenter>(), DiamondScratchAdapter.OnEraseStatusListener, DiamondScratch.View {

    // Erases completed on the current card; compared with the item count to decide when to score,
    // and reset to zero on each purchase.
    private var eraseTimes = 0
    // Totals accumulated with += by checkWinState, so they are zeroed on each purchase to keep one
    // card's winnings out of the next.
    private var winCashAmount = 0
    private var winCoinAmount = 0


    // Card currently shown; read from arguments in onCreate, replaced on each purchase, and its
    // hit_multiple_value scales items whose hit_result is 2.
    private lateinit var result: ResultDiamondScratch.Data
    private lateinit var diamondScratchAdapter: DiamondScratchAdapter

    // List shared with the adapter; it is cleared and refilled in place so the adapter keeps the
    // same list reference.
    private val datas = arrayListOf<ResultDiamondScratch.Data.Item>()


    override fun initPresenter(): DiamondScratchPresenter {
        return DiamondScratchPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the arguments set by newInstance; without them the non-null assertion throws
        // here.
        val diamondScratcha = arguments!!.getSerializable(DIAMOND_SCRATCH)
        result = diamondScratcha as ResultDiamondScratch.Data
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_welfare_diamond_scratch
    }

    override fun initView() {
        isKeyboardEnable = true
        // Pull-to-refresh gestures are off; the refresh spinner only serves as the loading
        // indicator.
        srl_diamond_scratch.isEnabled = false
        iv_diamond_scratch_back.setOnClickListener {
            mActivity.finish()
        }
        tv_diamond_scratch_rule.text = result.rule_text
        val layoutManager = LinearLayoutManager(mActivity)
        rv_diamond_scratch.layoutManager = layoutManager
        rv_diamond_scratch.addItemDecoration(DecorationDiamondScratchItem())
        rv_diamond_scratch.isNestedScrollingEnabled = false
        datas.clear()
        datas.addAll(result.item_list)
        diamondScratchAdapter = DiamondScratchAdapter(datas)
        diamondScratchAdapter.bindToRecyclerView(rv_diamond_scratch)
        diamondScratchAdapter.eraseStatusListener = this
    }

    override fun buyDiamondScratchSuccess(result: ResultDiamondScratch.Data) {
        srl_diamond_scratch.isRefreshing = false
        ToastUtils.showCompleteToast(R.string.buy_success)
        this.result = result
        eraseTimes = 0
        winCoinAmount = 0
        winCashAmount = 0
        datas.clear()
        datas.addAll(result.item_list)
        // Erasing is switched on right after the purchase and switched off again one second later,
        // unless the activity is finishing by then.
        diamondScratchAdapter.setEraseEnabled(true)
        Handler().postDelayed(Runnable {
            if (!mActivity.isFinishing) {
                diamondScratchAdapter.setEraseEnabled(false)
            }
        }, 1000)
    }

    override fun buyFailByNoCoin() {
        srl_diamond_scratch.isRefreshing = false
        // Dialog type 1 with no card or amount; its callbacks either retry the purchase or finish
        // the activity and open the coin earning flow.
        showScratchDialog(1, 0, 0)
    }

    override fun showLoading() {
        // Null-checked because the synthetic view reference is null while the fragment has no
        // view.
        srl_diamond_scratch?.isRefreshing = true
    }

    override fun showToast(msg: String) {
        srl_diamond_scratch.isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onEraseCompleted(position: Int) {
        presenter.scratch(SharedPrefUtils.instance.getToken()!!, position)
        // Pre-increment counts this erase before comparing, so with 3 items the third completion
        // makes eraseTimes 3 and triggers scoring.
        if (++eraseTimes == datas.size) {
            checkWinState()
        }
    }

    /**
     * 检查中奖状态
     */
    private fun checkWinState() {
        // hit_result 1 adds the reward once and 2 adds it times hit_multiple_value; reward_type 1
        // goes to coins and 2 to cash, and other values add nothing. Example: a type 1 reward of
        // 50 with hit_result 2 and a multiple of 3 adds 150 coins.
        datas.forEach {
            if (it.hit_result == 1) {
                if (it.reward_info.reward_type == 1) {
                    winCoinAmount += it.reward_info.reward_amount
                } else if (it.reward_info.reward_type == 2) {
                    winCashAmount += it.reward_info.reward_amount
                }
            } else if (it.hit_result == 2) {
                if (it.reward_info.reward_type == 1) {
                    winCoinAmount += it.reward_info.reward_amount * result.hit_multiple_value
                } else if (it.reward_info.reward_type == 2) {
                    winCashAmount += it.reward_info.reward_amount * result.hit_multiple_value
                }
            }
        }
        // Dialog type: 3 when both coins and cash were won, 2 for coins only, 1 for cash only, 0
        // for neither.
        val type = when {
            winCoinAmount > 0 && winCashAmount > 0 -> 3
            winCoinAmount > 0 && winCashAmount <= 0 -> 2
            winCoinAmount <= 0 && winCashAmount > 0 -> 1
            else -> 0
        }
        if (type == 0) {
            showScratchDialog(2, 1, 0)
        } else {
            // Buying from the win dialog starts a new purchase, which resets this card on success.
            NewScratchWinDialog(mActivity, type, winCashAmount, winCoinAmount, object : NewScratchWinDialog.OnDialogClickListener {
                override fun buyCard() {
                    presenter.buyDiamondScratch(SharedPrefUtils.instance.getToken()!!)
                }
            }).show()
        }
    }

    /**
     * 显示对话框
     */
    private fun showScratchDialog(dialogType: Int, cardType: Int, coinAmount: Int) {
        NewScratchTipsDialog(mActivity, dialogType, cardType, coinAmount, object : NewScratchTipsDialog.OnDialogClickListener {
            override fun onBuyCard(buyType: Int) {
                presenter.buyDiamondScratch(SharedPrefUtils.instance.getToken()!!)
            }

            override fun onEarnCoin() {
                mActivity.finish()
                JsonUtils.goEarnCoin()
            }
        }).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        const val DIAMOND_SCRATCH = "DIAMOND_SCRATCH"

        /**
         * Stores the card data as a Serializable argument under DIAMOND_SCRATCH, which onCreate
         * reads back.
         */
        fun newInstance(result: ResultDiamondScratch.Data): DiamondScratchFragment {
            val fragment = DiamondScratchFragment()
            val bundle = Bundle()
            bundle.putSerializable(DIAMOND_SCRATCH, result)
            fragment.arguments = bundle
            return fragment
        }
    }
}
