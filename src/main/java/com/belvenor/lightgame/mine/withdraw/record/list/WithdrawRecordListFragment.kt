/*
 * Shows one list of withdraw or exchange records, selected by two integers read from the
 * fragment's arguments. It asks the presenter for data on every resume and on each
 * pull-to-refresh. showLoading starts the refresh spinner, and either getWithdrawRecordSuccess or
 * showToast stops it; getWithdrawRecordSuccess also refills the adapter's shared list or shows an
 * empty-state tip.
 */
package com.belvenor.lightgame.mine.withdraw.record.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultWithdrawRecord
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_mine_withdraw_record_list.*

class WithdrawRecordListFragment : BaseFragment<WithdrawRecordListPresenter>(), WithdrawRecordList.View {

    // Both defaults are replaced in onCreate, and Bundle.getInt returns 0 for a missing key.
    private var type = 1
    private var withType = 1
    private lateinit var withdrawRecordAdapter: WithdrawRecordAdapter
    // The adapter holds this same instance and it is only refilled in place, so assigning a new
    // list here would leave the adapter showing a stale one.
    private var recordList = ArrayList<ResultWithdrawRecord.Data>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws unless the fragment was given a Bundle, as newInstance does.
        type = arguments!!.getInt("RECORD_TYPE")
        withType = arguments!!.getInt("WITHDRAW_TYPE")
    }

    override fun initPresenter(): WithdrawRecordListPresenter {
        // The presenter keeps withType from construction, so the argument must already be read by
        // the time this runs.
        return WithdrawRecordListPresenter(this, withType)
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_withdraw_record_list
    }

    override fun initView() {
        srl_withdraw_record.setOnRefreshListener { refreshData() }

        rv_withdraw_record.layoutManager = LinearLayoutManager(mActivity)
        withdrawRecordAdapter = WithdrawRecordAdapter(recordList, withType)
        withdrawRecordAdapter.bindToRecyclerView(rv_withdraw_record)
    }

    override fun onResume() {
        super.onResume()
        refreshData()
    }

    private fun refreshData() {
        // getToken()!! throws when no token is stored.
        presenter
            .getWithdrawRecord(SharedPrefUtils.instance.getToken()!!, type)
    }

    override fun getWithdrawRecordSuccess(list: List<ResultWithdrawRecord.Data>) {
        srl_withdraw_record.isRefreshing = false
        if (list.isEmpty()) {
            recordList.clear()
            withdrawRecordAdapter.notifyDataSetChanged()
            tv_withdraw_record_tips.visibility = View.VISIBLE
            // withType 1 picks the withdraw wording and any other value the exchange wording; type
            // 1 picks the completed tip and any other value the processing tip.
            if (withType == 1) {
                if (type == 1) tv_withdraw_record_tips.setText(R.string.no_complete_withdraw_record)
                else tv_withdraw_record_tips.setText(R.string.no_processing_withdraw_record)
            } else {
                if (type == 1) tv_withdraw_record_tips.setText(R.string.no_complete_exchange_record)
                else tv_withdraw_record_tips.setText(R.string.no_processing_exchange_record)
            }
        } else {
            tv_withdraw_record_tips.visibility = View.GONE
            recordList.clear()
            recordList.addAll(list)
            withdrawRecordAdapter.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        srl_withdraw_record.isRefreshing = true
    }

    override fun showToast(msg: String) {
        // Handles both server and network errors, so it must also stop the spinner started by
        // showLoading.
        srl_withdraw_record.isRefreshing = false
        ToastUtils.show(msg)
    }

    companion object {
        fun newInstance(type: Int, withType: Int): WithdrawRecordListFragment {
            return WithdrawRecordListFragment().apply {
                arguments = Bundle().apply {
                    putInt("RECORD_TYPE", type)
                    putInt("WITHDRAW_TYPE", withType)
                }
            }
        }
    }

}
