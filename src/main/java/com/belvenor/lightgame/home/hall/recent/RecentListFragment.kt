/*
 * Lists the games recently played, read from JqBox's local query, in a vertical list inside a
 * nested scroll view, and opens a detail screen when a row is tapped. initView wraps the shared
 * gameList in an adapter and records every scroll offset into fields. On its first call it loads
 * the data; on later calls it jumps back to the saved offset.
 */
package com.belvenor.lightgame.home.hall.recent

import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvenor.boxlib.bean.RecentGameBean
import com.belvenor.boxlib.common.JqBox
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.utils.AnalyticsTracker
import com.belvenor.lightgame.utils.JqBoxUtils
import com.belvenor.lightgame.view.MyNestedScrollView
import kotlinx.android.synthetic.main.fragment_home_list.*

class RecentListFragment : BaseFragment<BasePresenter>() {

    private val gameList = ArrayList<RecentGameBean>()
    private lateinit var adapter: RecentListAdapter
    private var scrollX = 0
    private var scrollY = 0
    // Cleared on the first initView, so only the first view of this fragment instance loads data;
    // this flag and scrollX and scrollY belong to the fragment object, so they outlive the view
    // being rebuilt.
    private var isFirstInitView = true

    override fun setLayoutId(): Int {
        return R.layout.fragment_home_list
    }

    override fun initPresenter(): BasePresenter {
        return BasePresenter()
    }

    override fun initView() {
        isKeyboardEnable = true

        adapter = RecentListAdapter(gameList)

        rv_home_list.layoutManager = LinearLayoutManager(mActivity)
        // With nested scrolling off, the enclosing scroll view scrolls the whole list, which is
        // why offsets are taken from nsv_home_list.
        rv_home_list.isNestedScrollingEnabled = false
        adapter.bindToRecyclerView(rv_home_list)

        adapter.setOnItemClickListener { adapter, view, position ->
            AnalyticsTracker.clickRecentGame(mActivity)

            // A type of 0 opens the game detail; any other value opens the Xw detail, both keyed
            // by the row's awardId.
            if (gameList[position].type == 0) {
                JqBoxUtils.openGameDetail(mActivity, gameList[position].awardId)
            } else {
                JqBoxUtils.openXwDetail(mActivity, gameList[position].awardId)
            }
        }

        nsv_home_list.setOnScrollListener(object : MyNestedScrollView.ScrollListener {
            override fun onScroll(scrollView: NestedScrollView, x: Int, y: Int) {
                scrollX = x
                scrollY = y
            }
        })

        if (isFirstInitView) {
            isFirstInitView = false
            refreshData()
        } else {
            // View was recreated: restore the last known scroll position
            nsv_home_list.scrollTo(scrollX, scrollY)
        }
    }

    // Empties and refills the same list instance the adapter holds, so notifyDataSetChanged is
    // enough; initView must have run first because adapter is lateinit.
    fun refreshData() {
        gameList.clear()
        gameList.addAll(JqBox.queryAllPlayGame(mActivity))
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
