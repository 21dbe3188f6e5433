/*
 * Shows the task screen: a pager of task-list pages with a tab indicator, built once the task list
 * has loaded. initView asks TaskPresenter for the list using the stored token, and the presenter
 * reports back through showLoading, getTaskListSuccess or showToast. The swipe-refresh layout
 * serves only as a loading spinner; each callback turns it on or off. The pages and tabs are built
 * on the first successful load only and then kept in the fragments list.
 */
package com.belvenor.lightgame.home.task

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultTaskList
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.home.task.list.TaskListFragment
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class TaskFragment : BaseFragment<TaskPresenter>(), Task.View {

    companion object {
        /**
         * Bundle key for the position of the page to open first, read in onCreate.
         */
        const val TASK_TYPE = "TASK_TYPE"

        const val TYPE_NOVICE_TASK = 0
        const val TYPE_HIGH_TASK = 1
        const val TYPE_DAILY_TASK = 2

        fun newInstance(type: Int): TaskFragment {
            val fragment = TaskFragment()
            val bundle = Bundle()
            bundle.putInt(TASK_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Position of the page to select after the pager is built; it defaults to 0.
     */
    private var type = 0

    /**
     * Empty until the first successful load; its emptiness is what stops the pages being built
     * twice.
     */
    private val fragments = ArrayList<TaskListFragment>()

    private lateinit var pagerAdapter: TaskPagerAdapter
    private lateinit var navigatorAdapter: TaskNavigatorAdapter
    private lateinit var commonNavigator: CommonNavigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was made without arguments, so create it through newInstance.
        arguments!!.apply {
            type = getInt(TASK_TYPE)
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_home_task
    }

    override fun initPresenter(): TaskPresenter {
        return TaskPresenter(this)
    }

    override fun initView() {
        view!!.findViewById<ImageView>(R.id.iv_toolbar_back)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    mActivity.finish()
                }
            })

        view!!.findViewById<TextView>(R.id.tv_toolbar_title).setText(R.string.task_list)

        val swipeRefreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.srl_task)
        // Pull-to-refresh is turned off, so the spinner only appears when showLoading sets it.
        swipeRefreshLayout.isEnabled = false

        // Throws if no token is stored.
        presenter.getTaskList(SharedPrefUtils.instance.getToken()!!)
    }

    override fun getTaskListSuccess(info: ResultTaskList) {
        val swipeRefreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.srl_task)
        swipeRefreshLayout.isRefreshing = false
        // Later successful loads only stop the spinner and leave the existing pages alone.
        if (fragments.isEmpty()) {
            // False only when fetched_all_novice_task is true and task_nodes[2] is not empty;
            // task_nodes is read only in that case. For example, true with a non-empty node gives
            // false, so page 1 is left out.
            val showNoviceTask =
                !(info.data.fetched_all_novice_task && !info.data.task_nodes[2].isEmpty())
            fragments.add(TaskListFragment.newInstance(0))
            // Without a fight team there is one page (0). With one there are pages 0, 1 and 2, or
            // only 0 and 2 when showNoviceTask is false.
            if (AppState.isHasFightTeam) {
                if (showNoviceTask) {
                    fragments.add(TaskListFragment.newInstance(1))
                }
                fragments.add(TaskListFragment.newInstance(2))
            }
            pagerAdapter =
                TaskPagerAdapter(childFragmentManager, fragments)
            view!!.findViewById<ViewPager>(R.id.vp_task).adapter = pagerAdapter
            // Keeps every other page alive, for example 2 for three pages.
            view!!.findViewById<ViewPager>(R.id.vp_task).offscreenPageLimit = fragments.size - 1

            commonNavigator = CommonNavigator(mActivity)
            // The tab adapter gets the same flag, so its tabs can match the pages that were added.
            navigatorAdapter = TaskNavigatorAdapter(showNoviceTask)
            navigatorAdapter.setOnPagerTitleClickListener(object :
                TaskNavigatorAdapter.OnPagerTitleClickListener {
                override fun onTitleClick(index: Int) {
                    view!!.findViewById<ViewPager>(R.id.vp_task).currentItem = index
                }
            })
            commonNavigator.adapter = navigatorAdapter
            view!!.findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
            ViewPagerHelper.bind(
                view!!.findViewById<MagicIndicator>(R.id.magic_indicator),
                view!!.findViewById<ViewPager>(R.id.vp_task)
            )
            // Used as a position, so when page 1 is left out, position 1 holds the list created
            // with 2.
            view!!.findViewById<ViewPager>(R.id.vp_task).currentItem = type
        }
    }

    override fun showLoading() {
        val swipeRefreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.srl_task)
        swipeRefreshLayout.isRefreshing = true
    }

    /**
     * Clears the spinner first, because every failure path ends here.
     */
    override fun showToast(msg: String) {
        val swipeRefreshLayout = view!!.findViewById<SwipeRefreshLayout>(R.id.srl_task)
        swipeRefreshLayout.isRefreshing = false
        ToastUtils.show(msg)
    }
}
