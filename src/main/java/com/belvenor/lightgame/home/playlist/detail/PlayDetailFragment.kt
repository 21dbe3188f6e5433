/*
 * Builds a two-tab task screen: one tab shows a checkpoint task list and the other a welfare task
 * list with a tips line, and tapping a tab header switches which list is shown. initView fills
 * both RecyclerViews from the same five-row list of empty strings, loads two expandable condition
 * texts and wires all click handlers to this fragment. Visibility of each tab's indicator view
 * serves as the record of which tab is active. Custom links inside the condition texts go to
 * onLinkClickListener.
 */
package com.belvenor.lightgame.home.playlist.detail

import android.graphics.Typeface
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.ctetin.expandabletextviewlibrary.ExpandableTextView
import com.ctetin.expandabletextviewlibrary.app.LinkType
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_earn_play_detail.*

class PlayDetailFragment : BaseFragment<PlayDetailPresenter>(), View.OnClickListener, ExpandableTextView.OnLinkClickListener {

    // Both adapters are assigned in initView, so they must not be read before the view is built.
    private lateinit var checkPointAdapter: CommonTaskAdapter
    private lateinit var welfareAdapter: CommonTaskAdapter

    override fun initPresenter(): PlayDetailPresenter = PlayDetailPresenter()

    override fun initView() {
        isKeyboardEnable = true

        // five empty rows shared by both task lists
        val checkpointDatas = mutableListOf<String>()
        // The rows are empty strings, so each list shows five items with no content of their own.
        for (i in 0 until 5) {
            checkpointDatas.add("")
        }
        rv_play_detail_checkpoint.layoutManager = LinearLayoutManager(mActivity)
        // Nested scrolling is turned off so these lists do not scroll on their own apart from the
        // page around them.
        rv_play_detail_checkpoint.isNestedScrollingEnabled = false
        checkPointAdapter = CommonTaskAdapter(checkpointDatas, false)
        checkPointAdapter.bindToRecyclerView(rv_play_detail_checkpoint)

        rv_play_detail_welfare.layoutManager = LinearLayoutManager(mActivity)
        rv_play_detail_welfare.isNestedScrollingEnabled = false
        // This adapter gets the same list object as the checkpoint adapter, so changing one
        // adapter's data also changes the other's. It differs only in the true flag.
        welfareAdapter = CommonTaskAdapter(checkpointDatas, true)
        welfareAdapter.bindToRecyclerView(rv_play_detail_welfare)

        etv_play_detail_condition_01.setContent(JsonUtils.getString(R.string.task_condition_01))
        // With this fragment as listener, link taps inside the condition text reach
        // onLinkClickListener.
        etv_play_detail_condition_01.setLinkClickListener(this)
        etv_play_detail_condition_02.setContent(JsonUtils.getString(R.string.task_condition_02))
        etv_play_detail_condition_02.setLinkClickListener(this)

        iv_play_detail_back.setOnClickListener(this)
        tv_play_detail_checkpoint_task.setOnClickListener(this)
        tv_play_detail_welfare_task.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        // The !! throws if the view is null; ids not listed here are ignored.
        when (view!!.id) {
            R.id.iv_play_detail_back -> mActivity.finish()
            R.id.tv_play_detail_checkpoint_task -> showCheckPointTask()
            R.id.tv_play_detail_welfare_task -> showWelfareTask()
        }
    }

    private fun showCheckPointTask() {
        // This runs only when the checkpoint indicator is hidden, so tapping the tab that is
        // already active changes nothing.
        if (v_play_detail_checkpoint_task.visibility == View.GONE) {
            tv_play_detail_checkpoint_task.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            v_play_detail_checkpoint_task.visibility = View.VISIBLE
            rv_play_detail_checkpoint.visibility = View.VISIBLE

            tv_play_detail_welfare_task.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            // The tips line belongs to the welfare tab and is hidden along with it.
            tv_play_detail_task_tips.visibility = View.GONE
            v_play_detail_welfare_task.visibility = View.GONE
            rv_play_detail_welfare.visibility = View.GONE
        }
    }

    private fun showWelfareTask() {
        // This mirrors showCheckPointTask, using the welfare indicator as the guard.
        if (v_play_detail_welfare_task.visibility == View.GONE) {
            tv_play_detail_checkpoint_task.setTypeface(Typeface.DEFAULT, Typeface.NORMAL)
            v_play_detail_checkpoint_task.visibility = View.GONE
            rv_play_detail_checkpoint.visibility = View.GONE

            tv_play_detail_welfare_task.setTypeface(Typeface.DEFAULT, Typeface.BOLD)
            v_play_detail_welfare_task.visibility = View.VISIBLE
            tv_play_detail_task_tips.visibility = View.VISIBLE
            rv_play_detail_welfare.visibility = View.VISIBLE
        }
    }

    override fun onLinkClickListener(type: LinkType, content: String, selfContent: String) {
        // Only SELF links are handled. "check" opens the server list with two null arguments,
        // "refresh" shows a toast, and any other value does nothing.
        if (type == LinkType.SELF) {
            when (selfContent) {
                "check" -> HomeActivity.launcherServerList(mActivity, null, null)
                "refresh" -> ToastUtils.show("点击刷新")
            }
        }
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_earn_play_detail
    }

    override fun onDestroyView() {
        // Adds nothing beyond the base class behaviour.
        super.onDestroyView()
    }
}
