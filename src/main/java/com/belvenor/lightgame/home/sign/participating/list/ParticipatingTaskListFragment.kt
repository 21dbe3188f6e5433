/*
 * Shows one tab of the user's in-progress tasks, filtered by a type passed through newInstance's
 * argument bundle. onCreate reads that type before initView builds the adapter with it and starts
 * the first load, and pull-to-refresh repeats the load through the presenter. The presenter
 * answers with either getParticipatingTaskListSuccess, which refills the list the adapter reads,
 * or showToast; both stop the refresh spinner.
 */
package com.belvenor.lightgame.home.sign.participating.list

import android.app.Activity
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultParticipatingList
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.share.ShareActivity
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.view.decoration.DecorationSignParticipatingTaskItem
import kotlinx.android.synthetic.main.fragment_earn_sign_participating_task_list.*

/**
 * 进行中任务列表
 */
class ParticipatingTaskListFragment : BaseFragment<ParticipatingTaskListPresenter>(),
    BaseQuickAdapter.OnItemChildClickListener,
    BaseQuickAdapter.OnItemClickListener,
    ParticipatingTaskList.View {

    companion object {

        const val PARTICIPATING_TASK_TYPE = "PARTICIPATING_TASK_TYPE"

        /** 即将开始 */
        const val ABOUT_TO_START = 1

        /** 打卡中 */
        const val PUNCHING = 2

        /** 已结束 */
        const val OVER = 3


        /**
         * The type travels in the arguments bundle so it survives fragment recreation; onCreate
         * reads it back with arguments!!, so the fragment must be built here and not with the bare
         * constructor.
         */
        fun newInstance(type: Int): ParticipatingTaskListFragment {
            val fragment = ParticipatingTaskListFragment()
            val bundle = Bundle()
            bundle.putInt(PARTICIPATING_TASK_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }

    }

    private lateinit var taskListAdapter: ParticipatingTaskListAdapter

    // The adapter is given this same list instance, so it must be changed in place with clear and
    // addAll, never reassigned.
    private val taskList = arrayListOf<ResultParticipatingList.Data>()

    /** 类型 */
    private var type = ABOUT_TO_START

    override fun setLayoutId() = R.layout.fragment_earn_sign_participating_task_list

    override fun initPresenter() = ParticipatingTaskListPresenter(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments!!.getInt(PARTICIPATING_TASK_TYPE)
    }

    override fun initView() {
        srl_participating_task.setOnRefreshListener { refreshData() }
        rv_participating_task.layoutManager = LinearLayoutManager(mActivity)
        rv_participating_task.addItemDecoration(DecorationSignParticipatingTaskItem())
        // type must already be set by onCreate at this point, because the adapter receives it only
        // once, at construction.
        taskListAdapter = ParticipatingTaskListAdapter(taskList, type)
        taskListAdapter.bindToRecyclerView(rv_participating_task)
        taskListAdapter.onItemClickListener = this
        taskListAdapter.onItemChildClickListener = this
        refreshData()
    }

    private fun refreshData() {
        // The token is read again on each refresh and must be non-null, or the !! throws.
        val token = SharedPrefUtils.instance.getToken()!!
        presenter.getParticipatingTaskList(token, type)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Rows of the OVER type ignore taps; position indexes taskList directly because the
        // adapter shows that same list.
        if (type == PUNCHING || type == ABOUT_TO_START) {
            val data = taskList[position]
            HomeActivity.launcherPunchDetail(mActivity as Activity, data.main_activity_type, data.sub_activity_type)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Only the invite button reacts; other child view ids fall through with no action.
        when (view!!.id) {
            R.id.bt_participating_invite -> {
                ShareActivity.start(mActivity as Activity)
            }
        }
    }

    override fun getParticipatingTaskListSuccess(info: ResultParticipatingList) {
        srl_participating_task.isRefreshing = false
        taskList.clear()
        taskList.addAll(info.data)

        // An empty response hides the list and shows the empty tip, so data of size 0 gives tip
        // VISIBLE and list GONE.
        if (taskList.isEmpty()){
            tv_participating_task_empty_tips.visibility = View.VISIBLE
            rv_participating_task.visibility = View.GONE
        }else{
            tv_participating_task_empty_tips.visibility = View.GONE
            rv_participating_task.visibility = View.VISIBLE
        }

        taskListAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        srl_participating_task.isRefreshing = true
    }

    override fun showToast(msg: String) {
        // The error path also ends the refresh that showLoading started, so the spinner does not
        // keep running after a failure.
        srl_participating_task.isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
