/*
 * Shows a refreshable list of challenges. Each resume and each pull-to-refresh asks the presenter
 * to fetch. The presenter then calls showLoading, followed by either getChallengeListSuccess or
 * showToast. The adapter holds the same ArrayList, so a success replaces its contents in place and
 * then notifies the adapter. Tapping a row opens the detail screen with that row's id, and the
 * toolbar back arrow finishes the host activity.
 */
package com.belvenor.lightgame.home.challengelist

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultChallengeList
import com.belvenor.lightgame.home.ChallengeListAdapter
import com.belvenor.lightgame.home.HomeActivity
import com.belvenor.lightgame.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_earn_challenge_list.*

class ChallengeListFragment : BaseFragment<ChallengeListPresenter>() , View.OnClickListener, BaseQuickAdapter.OnItemClickListener, ChallengeList.View {

    // The adapter shares this list by reference, so it must be changed in place and never
    // reassigned, or the adapter would keep showing the old list.
    private var challengeList = ArrayList<ResultChallengeList.Data>()
    private lateinit var challengeListAdapter: ChallengeListAdapter

    override fun initPresenter(): ChallengeListPresenter {
        return ChallengeListPresenter(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_earn_challenge_list
    }

    override fun initView() {
        tv_toolbar_title.setText(R.string.challenge_for_gift)
        srl_challenge_list.setOnRefreshListener { getData() }
        rv_challenge_list.layoutManager = LinearLayoutManager(mActivity)
        rv_challenge_list.isNestedScrollingEnabled = false
        // Pull-to-refresh is only enabled while the list is scrolled to the top
        rv_challenge_list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val childCount = recyclerView.childCount
                // With no rows the top counts as 0, so refresh stays enabled on an empty list. A
                // first child scrolled partly above the top has a negative top, which disables
                // refresh.
                val firstChildTop = if (childCount == 0) 0 else recyclerView.getChildAt(0).top
                srl_challenge_list.isEnabled = firstChildTop >= 0
            }
        })
        challengeListAdapter = ChallengeListAdapter(challengeList)
        challengeListAdapter.bindToRecyclerView(rv_challenge_list)
        challengeListAdapter.onItemClickListener = this
        iv_toolbar_back.setOnClickListener(this)
    }

    override fun onResume() {
        super.onResume()
        // Fetching here as well as on refresh reloads the list each time the fragment comes back
        // to the foreground.
        getData()
    }

    private fun getData() {
        presenter.getChallengeList()
    }

    override fun onClick(v: View?) {
        when (v!!.getId()) {
            R.id.iv_toolbar_back -> mActivity.finish()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, positions: Int) {
        // positions indexes challengeList directly, which matches the adapter rows because both
        // use the same list.
        HomeActivity.launcherChallengeDetail(mActivity, challengeList[positions].id)
    }

    override fun getChallengeListSuccess(list: List<ResultChallengeList.Data>) {
        srl_challenge_list.isRefreshing = false
        challengeList.clear()
        challengeList.addAll(list)
        challengeListAdapter.notifyDataSetChanged()
    }

    override fun showLoading() {
        srl_challenge_list.isRefreshing = true
    }

    override fun showToast(msg: String) {
        // Failures stop the refresh spinner too, since showToast is the presenter's only error
        // path.
        srl_challenge_list.isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
