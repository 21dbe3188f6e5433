/*
 * Shows one category of tasks, chosen by the TASK_TYPE argument given to newInstance, as a
 * pull-to-refresh list. Taps on a row's button become a reward claim or a jump to where the task
 * is done. Each refresh asks TaskListPresenter for the whole task list with the stored token.
 * getTaskListSuccess then picks task_nodes[type], refills the same taskList the adapter holds and
 * notifies it. Claims and rewarded videos both end in another refresh, and the presenter drives
 * the spinner through showLoading and showToast.
 */
package com.belvenor.lightgame.home.task.list

import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultTaskList
import com.belvenor.lightgame.bean.result.ResultVideoAdReward
import com.belvenor.lightgame.config.AdCodeStore
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.JqBoxUtils
import com.belvenor.lightgame.utils.DBoxUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.VideoAdManager
import com.belvenor.lightgame.view.dialog.MovieRewardDialog
import kotlinx.android.synthetic.main.fragment_home_task_list.*

class TaskListFragment : BaseFragment<TaskListPresenter>(), TaskList.View, BaseQuickAdapter.OnItemChildClickListener {

    // Index into task_nodes; the step indicator is drawn only when it is 1.
    private var type: Int = 0
    private lateinit var taskListAdapter: TaskListAdapter

    // The adapter holds this list, so it is cleared and refilled in place rather than replaced.
    private var taskList: ArrayList<ResultTaskList.Data.TaskNode> = ArrayList()

    override fun setLayoutId(): Int {
        return R.layout.fragment_home_task_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needs the bundle set by newInstance; a fragment created without arguments fails here.
        type = arguments?.getInt("TASK_TYPE")!!
    }

    override fun initPresenter(): TaskListPresenter {
        return TaskListPresenter(this)
    }

    override fun initView() {
        srl_task.setOnRefreshListener {
            refreshData()
        }

        val layoutManager = LinearLayoutManager(mActivity)
        rv_task.layoutManager = layoutManager
        taskListAdapter = TaskListAdapter(taskList)
        taskListAdapter.bindToRecyclerView(rv_task)
        taskListAdapter.onItemChildClickListener = this

        // Only rewards from the common video position are handled; rewards for other ad codes are
        // ignored here.
        VideoAdManager.setOnWatchVideoListener(object : VideoAdManager.OnWatchVideoListener {
            override fun onReward(codeId: Int, data: ResultVideoAdReward.Data) {
                if (codeId == AdCodeStore.CommonVideoPos) {
                    watchSuccess(data.reward_amount)
                }
            }
        })
    }

    // Reloading on every resume picks up progress made in the screens handleTaskType opens.
    override fun onResume() {
        super.onResume()
        refreshData()
    }

    // The token must be stored; a null token throws before any request is made.
    private fun refreshData() {
        (presenter as TaskListPresenter).getTaskList(SharedPrefUtils.instance.getToken()!!)
    }

    override fun getTaskListSuccess(result: ResultTaskList.Data) {
        srl_task.isRefreshing = false

        if (type == 1) {
            (result.task_nodes[type] as MutableList<ResultTaskList.Data.TaskNode>).apply {
                // step1 and step2 take the status of the last node with sub_task_type 1 or 3 and
                // stay false if there is none. step3 comes from has_withdraw_log and only decides
                // whether the whole bar hides, since no view shows it alone.
                var step1 = false
                var step2 = false
                var step3 = result.has_withdraw_log
                forEach {
                    if (it.task_info.sub_task_type == 1) {
                        step1 = TaskListAdapter.TYPE_ALREADY_RECEIVE == it.status_info.status
                    }
                    if (it.task_info.sub_task_type == 3) {
                        step2 = TaskListAdapter.TYPE_ALREADY_RECEIVE == it.status_info.status
                    }
                }

                // The bar hides only when all three steps are done. For example, step1 true and
                // step2 false keeps it visible, with the first step marked complete and the second
                // normal.
                if (step1 && step2 && step3) {
                    // 所有任务都完成
                    ll_task_status_step.visibility = View.GONE
                } else {
                    ll_task_status_step.visibility = View.VISIBLE
                    if (step1) {
                        iv_task_status_step_1.setImageResource(R.drawable.ic_task_status_line_complete)
                        tv_task_status_step_1.setTextColor(JsonUtils.getColor(R.color.common_color_666))
                    } else {
                        iv_task_status_step_1.setImageResource(R.drawable.ic_task_status_line_normal)
                        tv_task_status_step_1.setTextColor(JsonUtils.getColor(R.color.common_color_AE))
                    }
                    if (step2) {
                        iv_task_status_step_2.setImageResource(R.drawable.ic_task_status_line_complete)
                        tv_task_status_step_2.setTextColor(JsonUtils.getColor(R.color.common_color_666))
                    } else {
                        iv_task_status_step_2.setImageResource(R.drawable.ic_task_status_line_normal)
                        tv_task_status_step_2.setTextColor(JsonUtils.getColor(R.color.common_color_AE))
                    }
                }
            }
        }

        taskList.clear()
        // In audit mode, nodes with one fixed title are left out; otherwise the category is copied
        // whole.
        if (AppState.isAuditMode()) {
            result.task_nodes[type].forEach {
                if (it.task_info.title != "刮刮卡") {
                    taskList.add(it)
                }
            }
        } else {
            taskList.addAll(result.task_nodes[type])
        }

        taskListAdapter.notifyDataSetChanged()
    }

    override fun receiveRewardSuccess() {
        ToastUtils.showCompleteToast(R.string.receive_success)
        refreshData()
    }

    private fun watchSuccess(coin: Int) {
        // The play count lives in AppState, so other screens reading it see the increment.
        AppState.todayPlayCount++
        showMovieRewardDialog(coin)
        refreshData()
    }

    override fun showLoading() {
        srl_task.isRefreshing = true
    }


    override fun showToast(msg: String) {
        srl_task.isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position comes from the adapter, whose data is taskList, so the same index is valid
        // here. Already-claimed nodes match neither branch, in line with their disabled button.
        val taskNode: ResultTaskList.Data.TaskNode =  taskList[position]
        when(taskNode.status_info.status) {
            TaskListAdapter.TYPE_COMPLETE -> {
                // 领取奖励
                val taskId: Int = taskNode.task_info.id
                (presenter as TaskListPresenter).receiveReward(taskId, SharedPrefUtils.instance.getToken()!!)
            }
            TaskListAdapter.TYPE_UNDONE -> {
                handleTaskType(taskNode)
            }
        }
    }

    // Routes by main_task_type, then by sub_task_type. An unknown sub type asks the user to
    // update, while an unknown main type does nothing. Sub types 2 and 3 of main type 1 open the
    // same list.
    private fun handleTaskType(taskNode: ResultTaskList.Data.TaskNode) {
        when(taskNode.task_info.main_task_type) {
            1 -> {
                when(taskNode.task_info.sub_task_type) {
                    1 -> VideoAdManager.watchVideo(mActivity, AdCodeStore.CommonVideoPos, "")
                    2 -> DBoxUtils.openTaskList(mActivity)
                    3 -> DBoxUtils.openTaskList(mActivity)
                    4 -> HomeActivity.launcherChallengeList(mActivity)
                    5 -> HomeActivity.launcherDownloadList(mActivity)
                    6 -> HomeActivity.launcherScratchList(mActivity)
                    7 -> HomeActivity.launcherBookList(mActivity)
                    else -> ToastUtils.show(R.string.update_to_new_version_tips)
                }
            }
            2 -> {
                when(taskNode.task_info.sub_task_type) {
                    1 -> HomeActivity.launcherPunchList(mActivity, 1)
                    2 -> HomeActivity.launcherScratchList(mActivity)
                    3 -> JqBoxUtils.openGameList(mActivity,1)
                    4 -> JqBoxUtils.openGameList(mActivity,2)
                    else -> ToastUtils.show(R.string.update_to_new_version_tips)
                }
            }
            3 -> {
                when(taskNode.task_info.sub_task_type) {
                    // Main type 3 tasks point at a single item, so target_id from activity_info
                    // selects the detail page.
                    1 -> JqBoxUtils.openAppDetail(mActivity, taskNode.task_info.activity_info.target_id)
                    2 -> JqBoxUtils.openLeisureDetail(mActivity, taskNode.task_info.activity_info.target_id)
                    3 -> JqBoxUtils.openGameDetail(mActivity, taskNode.task_info.activity_info.target_id)
                    else -> ToastUtils.show(R.string.update_to_new_version_tips)
                }
            }
        }
    }

    private fun showMovieRewardDialog(coin: Int) {
        val dialog = MovieRewardDialog(mActivity, coin, object : MovieRewardDialog.OnDialogClickListener {
            override fun onWatchAgain() {
                // Watching again uses the same ad position, so its reward comes back through the
                // listener set in initView and leads to this dialog again.
                VideoAdManager.watchVideo(mActivity, AdCodeStore.CommonVideoPos, "")
            }
        })
        // The dialog appears 300 ms later, and only if the activity is not finishing by then.
        // runOnUiThread makes show run on the main thread whatever Looper the Handler took.
        Handler().postDelayed({
            if (!mActivity.isFinishing){
                mActivity.runOnUiThread {
                    dialog.show()
                }
            }
        }, 300)
    }

    companion object {
        /**
         * Storing type in arguments lets onCreate read it back, including after the system
         * recreates the fragment.
         */
        fun newInstance(type: Int): TaskListFragment {
            return TaskListFragment()
                    .apply {
                        val bundle = Bundle()
                        bundle.putInt("TASK_TYPE", type)
                        arguments = bundle
                    }
        }
    }

}
