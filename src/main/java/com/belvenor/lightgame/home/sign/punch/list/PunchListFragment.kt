/*
 * Shows a swipe-to-refresh list of punch activities for one main type, which newInstance passes in
 * through arguments. Each resume or pull-to-refresh calls the presenter with that type and the
 * stored token. The presenter answers through the PunchList.View callbacks, which control the
 * refresh spinner. The fragment and the adapter share one list instance, which is updated in
 * place. Tapping a row opens the detail screen for that row's main and sub types.
 */
package com.belvenor.lightgame.home.sign.punch.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultPunchList
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import kotlinx.android.synthetic.main.fragment_punch_list.*

class PunchListFragment : BaseFragment<PunchListPresenter>(),  BaseQuickAdapter.OnItemClickListener, PunchList.View {

    companion object {
        fun newInstance(type: Int): PunchListFragment {
            val instance = PunchListFragment()
            val bundle = Bundle()
            // The fragment reads this key back in onCreate, so the two strings must match.
            bundle.putInt("TASK_MAIN_TYPE", type)
            instance.arguments = bundle
            return instance
        }
    }

    private lateinit var punchListAdapter: PunchListAdapter
    private var taskList = ArrayList<ResultPunchList.Data>()
    // Holds 1 only until onCreate replaces it with the value from the arguments.
    private var type = 1

    override fun initPresenter(): PunchListPresenter {
        return PunchListPresenter(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments!!.getInt("TASK_MAIN_TYPE")
    }


    override fun setLayoutId(): Int = R.layout.fragment_punch_list

    override fun initView() {
        srl_punch.setOnRefreshListener { refreshData() }
        rv_punch.layoutManager = LinearLayoutManager(mActivity)
        // The adapter receives taskList itself, not a copy. This is why getListPageSuccess clears
        // and refills the list rather than assigning a new one.
        punchListAdapter = PunchListAdapter(taskList)
        punchListAdapter.bindToRecyclerView(rv_punch)
        punchListAdapter.setOnItemClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Because loading happens on every resume, the list reloads when the user returns from a
        // detail screen.
        refreshData()
    }

    private fun refreshData() {
        presenter.getListPage(type, SharedPrefUtils.instance.getToken()!!)
    }

    override fun getListPageSuccess(info: ResultPunchList) {
        srl_punch.isRefreshing = false
        taskList.clear()
        taskList.addAll(info.data)
        // The whole data set is refreshed because the list contents were replaced in place.
        punchListAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        // The success and toast callbacks both turn the spinner off, so it stops whichever way the
        // request ends.
        srl_punch.isRefreshing = true
    }

    override fun showToast(msg: String) {
        srl_punch.isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // The position indexes taskList directly, which works because the adapter displays that
        // same list.
        HomeActivity.launcherPunchDetail(
           mActivity,
            taskList[position].main_activity_type,taskList[position].sub_activity_type
        )
    }

}
