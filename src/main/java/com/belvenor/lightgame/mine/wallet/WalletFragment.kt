/*
 * Shows a wallet screen with two balances (rmb and coin), a row of category chips for the chosen
 * balance and a paged list of log entries. refreshData asks the presenter for wallet info, and
 * showWalletInfo keeps both data sets and calls selectDetail, which fills the chips and the first
 * page of logs from what was kept. Later pages are requested with selectType, lastId and isRmb and
 * come back through showWalletDetailList, which appends them and moves lastId on. The adapter
 * starts the first load-more after a reset, and scrolling to the bottom starts later ones, with
 * mIsFirstLoadMore tracking which stage applies.
 */
package com.belvenor.lightgame.mine.wallet

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultWalletDetail
import com.belvenor.lightgame.bean.result.ResultWalletInfo
import com.belvenor.lightgame.mine.MineActivity
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.view.FlowLayoutManager
import kotlinx.android.synthetic.main.fragment_mine_wallet.*

class WalletFragment : BaseFragment<WalletPresenter>(), Wallet.View, View.OnClickListener, BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.RequestLoadMoreListener {

    // Read from the arguments in onCreate. showWalletInfo opens the rmb view when it is nonzero
    // and the coin view when it is 0.
    private var type = 0
    private var typeList: ArrayList<ResultWalletInfo.Data.Category> = ArrayList()
    private var detailList: ArrayList<ResultWalletDetail.Data> = ArrayList()
    private lateinit var walletTypeAdapter: WalletTypeAdapter
    private lateinit var walletDetailAdapter: WalletDetailAdapter
    private lateinit var rmbInfo: ResultWalletInfo.Data
    private lateinit var coinInfo: ResultWalletInfo.Data
    // Paging cursor holding the id of the last shown log entry. A value of 0 makes
    // showWalletDetailList clear the list before it appends.
    private var lastId: Int = 0
    // category_type of the chosen chip. It is reset to 0 on refresh and whenever the balance is
    // switched.
    private var selectType: Int = 0
    // Stays true until onLoadMoreRequested has fired once after a reset. While it is true, the
    // scroll-to-bottom handler does not load.
    private var mIsFirstLoadMore = true
    // Which balance's logs are shown and sent with each detail request.
    private var isRmb = true

    private var mScrollX: Int = 0
    private var mScrollY: Int = 0

    companion object {
        fun newInstance(type: Int): WalletFragment {
            val bundle = Bundle()
            bundle.putInt("WITHDRAW_TYPE", type)
            val fragment = WalletFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! throws if the fragment was built without the bundle from newInstance.
        type = arguments!!.getInt("WITHDRAW_TYPE")
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_wallet
    }

    override fun initPresenter(): WalletPresenter {
        return WalletPresenter(this)
    }


    override fun initView() {
        mIsFirstLoadMore = true
        isKeyboardEnable = true

        srl_wallet.setOnRefreshListener { refreshData() }

        nsv_wallet.setOnScrollListener { scrollView, x, y ->
            mScrollX = x
            mScrollY = y
            // The bottom is reached when y equals the child height minus the viewport height. For
            // example, content of 2000 in a viewport of 800 gives a y of 1200.
            if (y == scrollView.getChildAt(0).measuredHeight - scrollView.measuredHeight && !mIsFirstLoadMore) {
                //滚动到底部
                getMoreData()
            }
        }

        rv_wallet_type.layoutManager = FlowLayoutManager(mActivity, true)
        rv_wallet_type.isNestedScrollingEnabled = false
        walletTypeAdapter = WalletTypeAdapter(typeList)
        walletTypeAdapter.bindToRecyclerView(rv_wallet_type)
        walletTypeAdapter.onItemClickListener = this
        rv_wallet_detail.layoutManager = LinearLayoutManager(mActivity)
        rv_wallet_detail.isNestedScrollingEnabled = false
        walletDetailAdapter = WalletDetailAdapter(detailList)
        walletDetailAdapter.bindToRecyclerView(rv_wallet_detail)
        walletDetailAdapter.setOnLoadMoreListener(this)

        iv_wallet_back.setOnClickListener(this)
        bt_wallet_withdraw.setOnClickListener(this)
        bt_wallet_exchange.setOnClickListener(this)
        ll_wallet_rmb.setOnClickListener(this)
        ll_wallet_coin.setOnClickListener(this)

        refreshData()
    }

    override fun onResume() {
        super.onResume()

        // Because it also runs in initView, every return to this screen reloads wallet info and
        // resets paging.
        refreshData()
    }

    private fun refreshData() {
        mIsFirstLoadMore = true
        selectType = 0
        lastId = 0
        // The result comes back in showWalletInfo. The !! throws if no token is stored.
        presenter.getWalletInfo(SharedPrefUtils.instance.getToken()!!)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.bt_wallet_exchange -> {
                MineActivity.startWithdraw(mActivity, 0)
                // Exchange opens the withdraw screen with 0 and closes this screen. Withdraw
                // passes 1 and keeps this screen open.
                mActivity.finish()
            }
            R.id.bt_wallet_withdraw -> {
                MineActivity.startWithdraw(mActivity, 1)
            }
            R.id.iv_wallet_back -> {
                mActivity.finish()
            }
            R.id.ll_wallet_coin -> {
                selectDetail(false)
            }
            R.id.ll_wallet_rmb -> {
                selectDetail(true)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        if (adapter == walletTypeAdapter) {
            walletTypeAdapter.setSelectIndex(position)
            // Tapping the chip that is already selected only moves the highlight. A new category
            // resets lastId and clears the list before its first page is fetched.
            if (selectType != typeList[position].category_type) {
                selectType = typeList[position].category_type
                lastId = 0
                cleanData()
                presenter.getWalletDetailList(SharedPrefUtils.instance.getToken()!!, selectType, lastId, isRmb)
            }
        }
    }

    override fun showWalletInfo(rmbInfo: ResultWalletInfo.Data, coinInfo: ResultWalletInfo.Data) {
        srl_wallet.isRefreshing = false

        this.rmbInfo = rmbInfo
        this.coinInfo = coinInfo
        tv_wallet_rmb.text = JsonUtils.formatCash(rmbInfo.rmb_amount)
        tv_wallet_coin.text = "${coinInfo.coin_amount}"
        // Any nonzero type opens the rmb side.
        selectDetail(type != 0)
    }

    private fun selectDetail(isRmb: Boolean) {
        // Does nothing until showWalletInfo has set rmbInfo and coinInfo.
        if (!::rmbInfo.isInitialized || !::coinInfo.isInitialized) return
        this.isRmb = isRmb
        v_wallet_rmb1.visibility = if (isRmb) View.VISIBLE else View.GONE
        v_wallet_rmb2.visibility = if (isRmb) View.GONE else View.VISIBLE
        v_wallet_coin1.visibility = if (isRmb) View.GONE else View.VISIBLE
        v_wallet_coin2.visibility = if (isRmb) View.VISIBLE else View.GONE

        typeList.clear()
        // The chips come from whichever stored data set matches the chosen balance.
        typeList.addAll((if (isRmb) rmbInfo else coinInfo).categories)
        walletTypeAdapter.notifyDataSetChanged()

        walletTypeAdapter.setSelectIndex(0)
        selectType = 0
        // Clearing also sets mIsFirstLoadMore back to true, so the adapter may start the next
        // page.
        cleanData()
        // The first page is taken from the stored info, so no extra request is made here.
        detailList.addAll(if (isRmb) rmbInfo.all_logs else coinInfo.all_coin_logs)
        walletDetailAdapter.setWalletType(isRmb)
        walletDetailAdapter.notifyDataSetChanged()
        walletDetailAdapter.loadMoreComplete()

        if (detailList.isNotEmpty()) {
            // For example, entries with ids 9, 7 and 4 give a lastId of 4 for the next request.
            lastId = detailList[detailList.size - 1].id
        }
    }

    override fun showWalletDetailList(data: List<ResultWalletDetail.Data>) {
        //刷新种类时，需要先清空
        if (lastId == 0) {
            cleanData()
        }
        //更新List
        detailList.addAll(data)
        walletDetailAdapter.notifyDataSetChanged()
        walletDetailAdapter.loadMoreComplete()

        // Moves the cursor to the last appended entry so the next request continues from there.
        lastId = detailList[detailList.size - 1].id
    }

    private fun cleanData() {
        mIsFirstLoadMore = true
        detailList.clear()
        // The adapter gets the same detailList instance, so later addAll calls on it appear after
        // notifyDataSetChanged.
        walletDetailAdapter.setNewData(detailList)
        walletDetailAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        srl_wallet.isRefreshing = true
    }

    override fun showEmpty() {
        // Ends load-more so the adapter stops asking for further pages.
        walletDetailAdapter.loadMoreEnd()
    }

    override fun hideLoadMore() {
        // Marks the load as failed, and the adapter can retry it.
        walletDetailAdapter.loadMoreFail()
    }

    override fun showToast(msg: String) {
        // Any message also stops the refresh spinner.
        srl_wallet.isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onLoadMoreRequested() {
        //仅首次由适配器触发加载，之后由滚动到底部触发
        if (mIsFirstLoadMore) {
            getMoreData()
            // Cleared after the request, so later pages come only from scrolling to the bottom.
            mIsFirstLoadMore = false
        }
    }

    private fun getMoreData() {
        // Sends the current category, cursor and balance side, so the result follows whatever the
        // user last chose.
        presenter.getWalletDetailList(SharedPrefUtils.instance.getToken()!!, selectType, lastId, isRmb)
    }

}
