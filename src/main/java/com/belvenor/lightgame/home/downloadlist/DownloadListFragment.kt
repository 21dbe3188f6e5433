/*
 * Shows downloadable items in a three-column grid that reloads on every resume and on
 * pull-to-refresh. Each load goes through the presenter, which answers via showLoading,
 * getDownloadListSuccess or showToast; the last two stop the refresh spinner. Results replace the
 * contents of downloadList in place before the adapter is told to redraw, and item taps look up
 * that same list by position to open the detail screen.
 */
package com.belvenor.lightgame.home.downloadlist

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultChallengeList
import com.belvenor.lightgame.home.DownloadListAdapter
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_earn_download_list.*

class DownloadListFragment : BaseFragment<DownloadListPresenter>(), View.OnClickListener,
    BaseQuickAdapter.OnItemClickListener, DownloadList.View {

    private val downloadList = arrayListOf<ResultChallengeList.Data>()

    private lateinit var downloadListAdapter: DownloadListAdapter

    override fun initPresenter() = createPresenter()

    protected fun createPresenter(): DownloadListPresenter {
        return DownloadListPresenter(this)
    }

    override fun setLayoutId() = R.layout.fragment_earn_download_list

    override fun initView() {
        tv_toolbar_title.setText(R.string.download_for_gift)
        srl_download_list.setOnRefreshListener {
            getData()
        }
        rv_download_list.layoutManager = GridLayoutManager(mActivity, 3)
        rv_download_list.isNestedScrollingEnabled = false
        rv_download_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, i: Int, i1: Int) {
                // Allow pull-to-refresh only while the list is scrolled to its top
                val firstChildTop = if (recyclerView.childCount == 0) {
                    // An empty list counts as being at the top, so refresh stays enabled.
                    0
                } else {
                    recyclerView.getChildAt(0).top
                }
                // A first child pushed above the viewport has a negative top, e.g. -40, which
                // disables refresh; at 0 or lower down it is enabled again.
                srl_download_list.isEnabled = firstChildTop >= 0
            }
        })
        downloadListAdapter = DownloadListAdapter(downloadList)
        downloadListAdapter.bindToRecyclerView(rv_download_list)
        downloadListAdapter.setOnItemClickListener(this)
        iv_toolbar_back.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Loading here rather than in initView means the list is fetched again each time the
        // fragment comes back into view.
        getData()
    }

    private fun getData() {
        presenter.getDownloadList()
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.iv_toolbar_back -> mActivity.finish()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        HomeActivity.launcherDownloadDetail(mActivity, downloadList[position].id)
    }

    override fun getDownloadListSuccess(list: List<ResultChallengeList.Data>) {
        srl_download_list.isRefreshing=false
        // Clearing before adding makes each result a full replacement, so an empty result empties
        // the grid.
        downloadList.clear()
        downloadList.addAll(list)
        downloadListAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        srl_download_list.isRefreshing=true
    }

    override fun showToast(msg: String) {
        srl_download_list.isRefreshing=false
        ToastUtils.show(msg)
    }
}
