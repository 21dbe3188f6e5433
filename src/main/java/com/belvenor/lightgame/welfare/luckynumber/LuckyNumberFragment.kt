/*
 * Runs a lucky-number scratch card screen. The card data arrives serialized in the fragment
 * arguments and fills the rule text, the reward number and a list of scratch items. Each finished
 * scratch is reported to the presenter. Once the count of finished scratches reaches the list
 * size, the item results are totalled and a win dialog or a tips dialog is shown. Either dialog
 * can ask the presenter to buy a new card, and a successful purchase swaps in the new data and
 * zeroes the counters.
 */
package com.belvenor.lightgame.welfare.luckynumber

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultLuckyNumber
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.view.decoration.DecorationLuckyNumberItem
import com.belvenor.lightgame.view.dialog.NewScratchTipsDialog
import com.belvenor.lightgame.view.dialog.NewScratchWinDialog
import kotlinx.android.synthetic.main.fragment_welfare_lucky_number.*

class LuckyNumberFragment : BaseFragment<LuckyNumberPresenter>(), LuckyNumberAdapter.OnEraseStatusListener, LuckyNumber.View {

    private lateinit var luckyNumberAdapter: LuckyNumberAdapter
    private lateinit var result: ResultLuckyNumber.Data
    // Counts onEraseCompleted calls for the current card, not distinct positions; it is zeroed on
    // each successful purchase.
    private var eraseTimes = 0
    private var winCashAmount = 0
    private var winCoinAmount = 0
    // This same list instance is handed to the adapter, so later clear and addAll calls change the
    // adapter's items without building a new adapter.
    private val datas = ArrayList<ResultLuckyNumber.Data.Item>()

    companion object {

        const val LUCKY_NUMBER = "LUCKY_NUMBER"

        // onCreate reads the card back from this key, so the fragment must be built through this
        // method.
        fun newInstance(result: ResultLuckyNumber.Data): LuckyNumberFragment {
            val fragment = LuckyNumberFragment()
            val arguments = Bundle()
            arguments.run {
                putSerializable(LUCKY_NUMBER, result)
            }
            fragment.arguments = arguments
            return fragment
        }
    }

    /*************************************lifecycle*********************************/


    override fun initPresenter() = LuckyNumberPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The !! throws if the fragment was created without arguments.
        arguments!!.run {
            result = getSerializable(LUCKY_NUMBER) as ResultLuckyNumber.Data
        }
    }

    override fun setLayoutId() = R.layout.fragment_welfare_lucky_number

    override fun initView() {
        isKeyboardEnable = true
        // Pulling is disabled, but isRefreshing is still set so the view acts as a loading
        // spinner; every presenter callback clears it.
        srl_lucky_number.isEnabled = false
        iv_lucky_number_back.setOnClickListener {
            // 返回退出该 Fragment
            mActivity.finish()
        }
        tv_lucky_number_rule.text = result.rule_text
        tv_lucky_number.text = result.reward_number.toString()
        rv_lucky_number.layoutManager = LinearLayoutManager(mActivity)
        // 分割线
        rv_lucky_number.addItemDecoration(DecorationLuckyNumberItem())
        rv_lucky_number.isNestedScrollingEnabled = false
        datas.clear()
        datas.addAll(result.item_list)
        luckyNumberAdapter = LuckyNumberAdapter(datas).apply {
            this.bindToRecyclerView(rv_lucky_number)
            this.setEraseStatusListener(this@LuckyNumberFragment)
        }
    }

    /*************************************request*********************************/
    override fun buyLuckyNumberSuccess(result: ResultLuckyNumber.Data) {
        srl_lucky_number.isRefreshing = false
        ToastUtils.instance.showCompleteToast(R.string.buy_success)
        // 下次购买幸运号成功后，这些字段需要重置
        this.result = result
        eraseTimes = 0
        winCashAmount = 0
        winCoinAmount = 0
        tv_lucky_number.text = result.reward_number.toString()
        datas.clear()
        datas.addAll(result.item_list)
        // The new items reach the adapter through the shared datas list. The resetting flag is
        // switched on here and switched off one second later.
        luckyNumberAdapter.setResetting(true)
        // 延迟1秒后，页面未关闭则结束重置状态
        Handler().postDelayed({
            if (!mActivity.isFinishing) {
                luckyNumberAdapter.setResetting(false)
            }
        }, 1000L)
    }

    override fun buyFailByNoCoin() {
        srl_lucky_number.isRefreshing = false
        showScratchDialog(1, 0, 0)
    }

    override fun showLoading() {
        srl_lucky_number?.apply {
            isRefreshing = true
        }
    }

    override fun showToast(msg: String) {
        srl_lucky_number.isRefreshing = false
        ToastUtils.instance.show(msg)
    }

    // 刮奖完成
    override fun onEraseCompleted(position: Int) {
        // The token !! throws if no token is stored.
        presenter.submitErase(SharedPrefUtils.instance.getToken()!!, position)
        // 刮卡次数加1
        ++eraseTimes
        // With three items, the third completion is the one that triggers totalling.
        if (eraseTimes == datas.size) {
            // 全部刮开啦，判断是否有奖金
            checkWinState()
        }
    }

    // 检测是否有奖金
    private fun checkWinState() {
        // A hit_result of 1 adds the reward amount, and 2 adds it times hit_multiple_value. For
        // example, a coin reward (type 1) of 50 with hit_result 2 and a multiple of 3 adds 150
        // coins. Other hit_result values or reward types add nothing.
        for (item in datas) {
            if (item.hit_result == 1) {
                // 中奖
                if (item.reward_info.reward_type == 1) {
                    // 中奖物品是铜钱
                    winCoinAmount += item.reward_info.reward_amount
                } else if (item.reward_info.reward_type == 2) {
                    // 中奖物品是提现额
                    winCashAmount += item.reward_info.reward_amount
                }
            } else if (item.hit_result == 2) {
                // 即中幸运号，也中奖了
                if (item.reward_info.reward_type == 1) {
                    // 中奖物品是铜钱，同时获得幸运号赠送的铜钱奖励
                    winCoinAmount += item.reward_info.reward_amount * result.hit_multiple_value
                } else if (item.reward_info.reward_type == 2) {
                    // 中奖物品是提现额，同时获得幸运号赠送的提现额
                    winCashAmount += item.reward_info.reward_amount * result.hit_multiple_value
                }
            }
        }
        // Gives 3 when both totals are positive, 2 for coins only, 1 for cash only and 0 for
        // neither. For example, 150 coins and 0 cash gives 2.
        val winType = when {
            winCoinAmount > 0 && winCashAmount > 0 -> {
                3
            }
            winCoinAmount > 0 && winCashAmount <= 0 -> {
                2
            }
            winCoinAmount <= 0 && winCashAmount > 0 -> {
                1
            }
            else -> {
                0
            }
        }
        // With no winnings, the tips dialog is shown instead of the win dialog, so the player can
        // still buy another card from there.
        if (winType == 0) {
            // 好遗憾~~没中奖
            showScratchDialog(2, 2, 0)
        } else {
            NewScratchWinDialog(mActivity, winType, winCashAmount, winCoinAmount,
                object : NewScratchWinDialog.OnDialogClickListener {
                    override fun buyCard() {
                        // 点击购买着按钮，重新购买一张幸运号
                        presenter.buyLuckyNumber(SharedPrefUtils.instance.getToken()!!)
                    }
                }).show()
        }
    }

    private fun showScratchDialog(dialogType: Int, cardType: Int, coinAmount: Int) {
        NewScratchTipsDialog(mActivity, dialogType, cardType, coinAmount,
            object : NewScratchTipsDialog.OnDialogClickListener {
                override fun onBuyCard(type: Int) {
                    //购买刮刮卡 请求接口
                    presenter.buyLuckyNumber(SharedPrefUtils.instance.getToken()!!)
                }

                // The screen is closed first, then the earn-coin flow is started.
                override fun onEarnCoin() {
                    mActivity.finish()
                    JsonUtils.CommonUtilsHelper.goEarnCoin()
                }
            }).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
