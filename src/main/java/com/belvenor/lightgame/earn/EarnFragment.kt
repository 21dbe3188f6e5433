/*
 * Shows two sections of activities, a three-column grid and a vertical list, both filled from one
 * presenter request that runs on each resume and on pull-to-refresh. The fragment owns both
 * backing lists; the adapters are constructed with them, so results are written into those same
 * lists and the adapters are then notified. Tapping a row or a "view all" label opens another
 * screen through HomeActivity.
 */
package com.belvenor.lightgame.earn

import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultChallengeList
import com.belvenor.lightgame.bean.result.ResultIndexActivityList
import com.belvenor.lightgame.home.ChallengeListAdapter
import com.belvenor.lightgame.home.DownloadListAdapter
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_earn.*

class EarnFragment : BaseFragment<EarnPresenter>(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener,
    Earn.View {
    // Backing rows for challengeListAdapter, refilled from server_activities and indexed by click
    // position.
    private val challengeList: ArrayList<ResultChallengeList.Data> = ArrayList()
    // Backing rows for downloadListAdapter, refilled from register_activities.
    private val downloadList: ArrayList<ResultChallengeList.Data> = ArrayList()
    // Assigned in initView; onItemClick compares the clicked adapter against these references to
    // decide which list to index.
    private lateinit var downloadListAdapter: DownloadListAdapter
    private lateinit var challengeListAdapter: ChallengeListAdapter

    override fun setLayoutId(): Int {
        return R.layout.fragment_earn
    }

    override fun initPresenter(): EarnPresenter {
        return EarnPresenter(this)
    }

    override fun initView() {
        // Pull-to-refresh reruns the same request that onResume issues.
        srl_earn.setOnRefreshListener { refreshData() }

        rv_earn_download.layoutManager =
            GridLayoutManager(mActivity, 3)
        rv_earn_download.isNestedScrollingEnabled =
            false
        this.downloadListAdapter = DownloadListAdapter(downloadList)
        this.downloadListAdapter.bindToRecyclerView(rv_earn_download)
        this.downloadListAdapter.onItemClickListener = this

        rv_earn_challenge.layoutManager =
            LinearLayoutManager(mActivity)
        rv_earn_challenge.isNestedScrollingEnabled =
            false
        this.challengeListAdapter = ChallengeListAdapter(challengeList)
        this.challengeListAdapter.bindToRecyclerView(rv_earn_challenge)
        this.challengeListAdapter.onItemClickListener = this

        tv_earn_download_view_all.setOnClickListener(this)
        tv_earn_play_view_all.setOnClickListener(this)
        tv_earn_challenge_view_all.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the fragment resumes, so returning to this screen fetches the list
        // again.
        refreshData()
    }

    fun refreshData() {
        // The spinner is turned on before the request; both view callbacks, the success one and
        // showToast, turn it off again.
        showLoading()
        (presenter as EarnPresenter).getIndexActivityList()
    }

    override fun onClick(v: View?) {
        // Each "view all" label opens its matching full list; any other id does nothing.
        when (v!!.id) {
            R.id.tv_earn_download_view_all -> {
                HomeActivity.launcherDownloadList(this.mActivity)
            }
            R.id.tv_earn_play_view_all -> {
                HomeActivity.launcherPlayList(this.mActivity)
            }
            R.id.tv_earn_challenge_view_all -> {
                HomeActivity.launcherChallengeList(this.mActivity)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // A position is only meaningful for the list behind the adapter that fired, so the
        // adapter's identity selects which list supplies the id.
        if (adapter == this.downloadListAdapter) {
            HomeActivity.launcherDownloadDetail(this.mActivity, downloadList[position].id)
        } else if (adapter == this.challengeListAdapter) {
            HomeActivity.launcherChallengeDetail(this.mActivity, challengeList[position].id)
        }
    }

    override fun showLoading() {
        srl_earn.isRefreshing = true
    }

    override fun getIndexActivityListSuccess(data: ResultIndexActivityList.Data) {
        srl_earn.isRefreshing = false
        // An empty list leaves that section's visibility and its previous rows unchanged; only a
        // non-empty result replaces the contents. For example, 3 register_activities and no
        // server_activities refresh the grid alone.
        if (data.register_activities.isNotEmpty()) {
            ll_earn_download.visibility = View.VISIBLE
            // Clearing before adding makes a refresh replace the rows rather than append
            // duplicates.
            downloadList.clear()
            downloadList.addAll(data.register_activities)
            downloadListAdapter.notifyDataSetChanged()
        }
        if (data.server_activities.isNotEmpty()) {
            ll_earn_challenge.visibility = View.VISIBLE
            challengeList.clear()
            challengeList.addAll(data.server_activities)
            challengeListAdapter.notifyDataSetChanged()
        }
    }

    override fun showToast(msg: String) {
        // The failure path also has to stop the spinner, because showLoading left it running.
        srl_earn.isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
