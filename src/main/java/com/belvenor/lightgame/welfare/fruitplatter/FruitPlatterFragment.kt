/*
 * Runs a two-part scratch card screen. The card data arrives as a serializable argument and fills
 * two three-column scratch grids and a vertical list. Erase callbacks from both grid adapters are
 * counted against their list sizes, and the presenter is told as each grid is fully scratched.
 * Once both grids are done, the rewards in the data are summed and either a win dialog or a tips
 * dialog is shown. Buying a new card through the presenter can come back to
 * buyFruitPlatterSuccess, which swaps in the new data and resets every counter and total. The
 * swipe-refresh layout is disabled for gestures and serves only as the loading spinner.
 */
package com.belvenor.lightgame.welfare.fruitplatter

import android.os.Bundle
import android.os.Handler
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultFruitPlatter
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.view.decoration.DecorationFruitPlatterItem
import com.belvenor.lightgame.view.dialog.NewScratchTipsDialog
import com.belvenor.lightgame.view.dialog.NewScratchWinDialog
import kotlinx.android.synthetic.main.fragment_welfare_fruit_platter.*

class FruitPlatterFragment : BaseFragment<FruitPlatterPresenter>(),
    FruitPlatterImageAdapter.OnEraseStatusListener,
    FruitPlatterNumAdapter.OnEraseStatusListener,
    FruitPlatter.View {

    // Current card: set in onCreate from the arguments, replaced on each successful purchase, and
    // read by checkWinState.
    private lateinit var result: ResultFruitPlatter.Data

    override fun initPresenter(): FruitPlatterPresenter = FruitPlatterPresenter(this)

    private lateinit var fruitPlatterNumAdapter: FruitPlatterNumAdapter
    private lateinit var fruitPlatterImageAdapter: FruitPlatterImageAdapter
    private lateinit var fruitPlatterContrastAdapter: FruitPlatterContrastAdapter

    // Number of erase callbacks per grid for the current card, compared with the list size to
    // detect a fully scratched grid.
    private var numEraseTimes: Int = 0
    private var imageEraseTimes: Int = 0

    // Running reward totals for the current card; they grow with +=, so they must be zeroed
    // whenever a new card is loaded.
    private var winCashAmount: Int = 0
    private var winCoinAmount: Int = 0

    private val numDatas = ArrayList<ResultFruitPlatter.Data.Part0Result.Icon>()
    private val imageDatas = ArrayList<ResultFruitPlatter.Data.Part1Result.Icon>()
    private val contrastDatas = ArrayList<ResultFruitPlatter.Data.FruitIcon>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = arguments
        // Needs the bundle set by newInstance; without arguments the !! throws.
        result = arguments!!.getSerializable(FRUIT_PLATTER) as ResultFruitPlatter.Data
    }

    companion object {
        const val FRUIT_PLATTER = "FRUIT_PLATTER"
        fun newInstance(result: ResultFruitPlatter.Data): FruitPlatterFragment {
            val fragment = FruitPlatterFragment()
            val bundle = Bundle()
            bundle.putSerializable(FRUIT_PLATTER, result)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun initView() {
        isKeyboardEnable = true

        srl_fruit_platter.isEnabled = false
        iv_fruit_platter_back.setOnClickListener { mActivity.finish() }

        tv_fruit_platter_title_1.text = result.game1_rule_text
        tv_fruit_platter_title_2.text = result.game2_rule_text

        // Each list is cleared and refilled in place rather than reassigned, the same way
        // buyFruitPlatterSuccess refills it later.
        numDatas.clear()
        numDatas.addAll(result.part0_result.icon_list)
        rv_fruit_scratch_1.layoutManager = GridLayoutManager(mActivity, 3)
        rv_fruit_scratch_1.addItemDecoration(DecorationFruitPlatterItem())
        rv_fruit_scratch_1.isNestedScrollingEnabled = false
        fruitPlatterNumAdapter = FruitPlatterNumAdapter(numDatas)
        fruitPlatterNumAdapter.bindToRecyclerView(rv_fruit_scratch_1)
        fruitPlatterNumAdapter.setEraseStatusListener(this)

        imageDatas.clear()
        imageDatas.addAll(result.part1_result.icon_list)
        rv_fruit_scratch_2.layoutManager = GridLayoutManager(mActivity, 3)
        rv_fruit_scratch_2.addItemDecoration(DecorationFruitPlatterItem())
        rv_fruit_scratch_2.isNestedScrollingEnabled = false
        fruitPlatterImageAdapter = FruitPlatterImageAdapter(imageDatas)
        fruitPlatterImageAdapter.bindToRecyclerView(rv_fruit_scratch_2)
        fruitPlatterImageAdapter.setEraseStatusListener(this)

        contrastDatas.clear()
        contrastDatas.addAll(result.fruit_icons)
        rv_fruit_scratch_3.layoutManager = LinearLayoutManager(mActivity)
        rv_fruit_scratch_3.isNestedScrollingEnabled = false
        fruitPlatterContrastAdapter = FruitPlatterContrastAdapter(contrastDatas)
        fruitPlatterContrastAdapter.bindToRecyclerView(rv_fruit_scratch_3)
    }

    override fun buyFruitPlatterSuccess(result: ResultFruitPlatter.Data) {
        srl_fruit_platter.isRefreshing = false
        ToastUtils.showCompleteToast(R.string.buy_success)

        this.result = result

        // Zeroing here restarts counting for the new card; leftover counts could not equal the
        // list sizes again, and leftover totals would be added into the next result.
        numEraseTimes = 0
        imageEraseTimes = 0
        winCashAmount = 0
        winCoinAmount = 0

        numDatas.clear()
        numDatas.addAll(result.part0_result.icon_list)
        fruitPlatterNumAdapter.setEraseEnabled(true)

        imageDatas.clear()
        imageDatas.addAll(result.part1_result.icon_list)
        fruitPlatterImageAdapter.setEraseEnabled(true)

        contrastDatas.clear()
        contrastDatas.addAll(result.fruit_icons)
        // Of the three adapters, only the contrast adapter is notified here.
        fruitPlatterContrastAdapter.notifyDataSetChanged()

        // Erase was switched on for both grids just above; this task switches it off after one
        // second, unless the activity is finishing by then.
        Handler().postDelayed({
            if (!mActivity.isFinishing) {
                fruitPlatterNumAdapter.setEraseEnabled(false)
                fruitPlatterImageAdapter.setEraseEnabled(false)
            }
        }, 1000)
    }

    override fun buyFailByNoCoin() {
        srl_fruit_platter.isRefreshing = false
        // Opens the tips dialog with dialogType 1; from it the user can buy again or leave to earn
        // coins.
        showScratchDialog(1, 0, 0)
    }

    override fun showLoading() {
        // The synthetic view can be null when no view exists, so the spinner is set only when it
        // is there.
        if (srl_fruit_platter != null) srl_fruit_platter.isRefreshing = true
    }

    override fun showToast(msg: String) {
        srl_fruit_platter.isRefreshing = false
        ToastUtils.show(msg)
    }

    // Any adapter other than the number adapter is counted as the image grid. Example: with 9
    // number cells, the ninth number callback submits part 0; when the image count later reaches
    // its own size, the check at the end sees both counts equal and runs checkWinState. A further
    // callback would push a count past its size, so the check then fails.
    override fun onEraseCompleted(adapter: BaseQuickAdapter<*, *>, position: Int) {
        if (adapter == fruitPlatterNumAdapter) {
            numEraseTimes++
            if (numEraseTimes == numDatas.size) {
                // Index 0 goes with the number grid, filled from part0_result, and index 1 with
                // the image grid, filled from part1_result; the stored token must be non-null for
                // the !! to pass.
                presenter.submitErase(SharedPrefUtils.instance.getToken()!!, 0)
            }
        } else {
            imageEraseTimes++
            if (imageEraseTimes == imageDatas.size) {
                presenter.submitErase(SharedPrefUtils.instance.getToken()!!, 1)
            }
        }
        if (numEraseTimes == numDatas.size &&
            imageEraseTimes == imageDatas.size
        ) checkWinState()
    }

    private fun checkWinState() {
        // Each part adds its reward only when hit_result is 1. Reward_type 1 goes to coins, 2 goes
        // to cash, and any other type is ignored.
        if (result.part0_result.hit_result == 1) {
            if (result.part0_result.reward_info.reward_type == 1) {
                winCoinAmount += result.part0_result.reward_info.reward_amount
            } else if (result.part0_result.reward_info.reward_type == 2) {
                winCashAmount += result.part0_result.reward_info.reward_amount
            }
        }
        if (result.part1_result.hit_result == 1) {
            if (result.part1_result.reward_info.reward_type == 1) {
                winCoinAmount += result.part1_result.reward_info.reward_amount
            } else if (result.part1_result.reward_info.reward_type == 2) {
                winCashAmount += result.part1_result.reward_info.reward_amount
            }
        }
        // 3: coins and cash won, 2: coins only, 1: cash only, 0: nothing won
        val type =
            when {
                // Example: part 0 hits with type 1 and amount 50, and part 1 hits with type 2 and
                // amount 3, so coins 50 and cash 3 give type 3. If neither part hits, both totals
                // stay 0 and type is 0.
                winCoinAmount > 0 && winCashAmount > 0 -> 3
                winCoinAmount > 0 && winCashAmount <= 0 -> 2
                winCoinAmount <= 0 && winCashAmount > 0 -> 1
                else -> 0
            }
        if (type == 0) {
            // Nothing won: the tips dialog opens with dialogType 2 and cardType 1 instead of the
            // win dialog.
            showScratchDialog(2, 1, 0)
        } else {
            // Buying from the win dialog asks the presenter for a new card using the stored token.
            NewScratchWinDialog(mActivity, type, winCashAmount, winCoinAmount, object : NewScratchWinDialog.OnDialogClickListener {
                override fun buyCard() {
                    presenter.buyCard(SharedPrefUtils.instance.getToken()!!)
                }
            }).show()
        }
    }

    // onBuyCard ignores its cardType and always buys with the stored token, while onEarnCoin
    // finishes the activity before calling goEarnCoin.
    private fun showScratchDialog(dialogType: Int, cardType: Int, coinAmount: Int) {
        NewScratchTipsDialog(mActivity, dialogType, cardType, coinAmount, object : NewScratchTipsDialog.OnDialogClickListener {
            override fun onBuyCard(cardType: Int) {
                presenter.buyCard(SharedPrefUtils.instance.getToken()!!)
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

    // Layout whose synthetic view ids are used throughout this fragment.
    override fun setLayoutId(): Int = R.layout.fragment_welfare_fruit_platter
}
