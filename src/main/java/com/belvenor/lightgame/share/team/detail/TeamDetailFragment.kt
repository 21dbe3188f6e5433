/*
 * Shows the player's team: its name, reward total, a contribution list and a rank list, with
 * pull-to-refresh and a dialog to rename the team. Data is reloaded through the presenter on every
 * resume, on each pull and after a rename succeeds. The presenter answers through
 * getTeamInfoSuccess, updateTeamNameSuccess, showLoading and showToast, and each of these sets the
 * refresh spinner. The two lists are backed by ArrayLists that their adapters hold by reference,
 * so they are refilled in place and never replaced. The two tab labels switch which list panel is
 * visible.
 */
package com.belvenor.lightgame.share.team.detail

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultTeamInfo
import com.belvenor.lightgame.bean.result.ResultTeamRank
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.share.ShareActivity
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.view.dialog.TeamNameDialog
import com.belvenor.lightgame.view.dialog.TeamRuleDialog

import kotlinx.android.synthetic.main.fragment_share_team_detail.*

class TeamDetailFragment : BaseFragment<TeamDetailPresenter>(), View.OnClickListener,
    TeamDetail.View {

    private lateinit var rankAdapter: RankAdapter
    // RankAdapter keeps this same list, so getTeamInfoSuccess clears and refills it and then
    // notifies the adapter.
    private val ranks = ArrayList<ResultTeamRank.Data>()

    private lateinit var contributionAdapter: ContributionAdapter
    // Backs ContributionAdapter by reference in the same way as ranks.
    private val contributions = ArrayList<ResultTeamInfo.Data.Contribution>()

    override fun initPresenter() = TeamDetailPresenter(this)

    override fun initView() {
        // Passed to the base class.
        isKeyboardEnable = true

        srl_team_detail.setOnRefreshListener { updateTeamInfo() }

        rv_team_detail_contribution.layoutManager = LinearLayoutManager(mActivity)
        // With nested scrolling off, this list does not pass its scroll to an enclosing
        // nested-scrolling parent.
        rv_team_detail_contribution.isNestedScrollingEnabled = false
        contributionAdapter = ContributionAdapter(contributions)
        contributionAdapter.bindToRecyclerView(rv_team_detail_contribution)

        rv_team_detail_rank.layoutManager = LinearLayoutManager(mActivity)
        rv_team_detail_rank.isNestedScrollingEnabled = false
        rankAdapter = RankAdapter(ranks)
        rankAdapter.bindToRecyclerView(rv_team_detail_rank)

        iv_team_detail_back.setOnClickListener(this)
        tv_team_detail_rule.setOnClickListener(this)
        tv_team_detail_name.setOnClickListener(this)
        tv_team_detail_invite.setOnClickListener(this)
        tv_team_detail_contribution.setOnClickListener(this)
        tv_team_detail_rank.setOnClickListener(this)

        GlideUtils.showWithPlaceholderAndError(
            mActivity,
            AppState.avatarUrl,
            R.drawable.ic_default_avatar,
            iv_team_detail_avatar
        )
    }

    // Runs on the first display and on each return to the screen, for example after ShareActivity
    // closes, so the team data is fetched again every time.
    override fun onResume() {
        super.onResume()
        updateTeamInfo()
    }

    private fun updateTeamInfo() {
        // A token must already be stored, because a null token throws here before any request is
        // made.
        val token = SharedPrefUtils.instance.getToken()!!
        presenter.getTeamInfo(token)
    }

    override fun setLayoutId() = R.layout.fragment_share_team_detail

    override fun onClick(v: View?) {
        // Clicks only come from the six views registered in initView, so the view is never
        // expected to be null.
        when (v!!.id) {
            R.id.iv_team_detail_back -> {
                mActivity.finish()
            }
            R.id.tv_team_detail_rule -> {
                TeamRuleDialog(mActivity).show()
            }
            R.id.tv_team_detail_name -> {
                TeamNameDialog(mActivity, object : TeamNameDialog.OnClickConfirmListener {
                    override fun onConfirm(teamName: String) {
                        // 更新战队名称
                        this@TeamDetailFragment.teamName = teamName
                        val token = SharedPrefUtils.instance.getToken()!!
                        presenter.updateTeamName(token, teamName)
                    }
                }).show()
            }
            R.id.tv_team_detail_invite -> {
                ShareActivity.start(mActivity)
            }
            R.id.tv_team_detail_contribution -> {
                // 展示贡献列表
                showContribution()
            }
            R.id.tv_team_detail_rank -> {
                // 展示排行榜
                showRank()
            }
        }
    }

    private fun showContribution() {
        // 展示贡献列表
        if (ll_team_detail_contribution.visibility == View.GONE) {
            ll_team_detail_contribution.visibility = View.VISIBLE
            v_team_detail_contribution.visibility = View.VISIBLE

            ll_team_detail_rank.visibility = View.GONE
            v_team_detail_rank.visibility = View.GONE

            // The active tab label uses color 444 and the inactive one uses 999.
            tv_team_detail_contribution.setTextColor(
                JsonUtils.getColor(
                    R.color.common_color_444
                )
            )
            tv_team_detail_rank.setTextColor(JsonUtils.getColor(R.color.common_color_999))
        }
    }

    private fun showRank() {
        // 展示排行榜
        if (ll_team_detail_rank.visibility == View.GONE) {
            ll_team_detail_contribution.visibility = View.GONE
            v_team_detail_contribution.visibility = View.GONE

            ll_team_detail_rank.visibility = View.VISIBLE
            v_team_detail_rank.visibility = View.VISIBLE

            tv_team_detail_contribution.setTextColor(
                JsonUtils.getColor(
                    R.color.common_color_999
                )
            )
            tv_team_detail_rank.setTextColor(JsonUtils.getColor(R.color.common_color_444))
        }
    }

    override fun getTeamInfoSuccess(info: ResultTeamInfo.Data, rankInfo: List<ResultTeamRank.Data>) {
        // Stops the spinner started by showLoading, because this is the success end of
        // getTeamInfo.
        srl_team_detail.isRefreshing = false

        tv_team_detail_name.text = info.team_name
        tv_team_detail_reward.text = JsonUtils.formatCash(info.total_amount)

        contributions.clear()
        // Copies the contributions into the adapter's list. A response with no entries leaves the
        // list empty.
        contributions.addAll(info.contribution_list)
        contributionAdapter.notifyDataSetChanged()

        ranks.clear()
        ranks.addAll(rankInfo)
        rankAdapter.notifyDataSetChanged()
    }

    // Set only in the rename dialog's confirm handler, so updateTeamNameSuccess must never run
    // before a confirm.
    private lateinit var teamName: String
    override fun updateTeamNameSuccess() {
        srl_team_detail.isRefreshing = false

        tv_team_detail_name.text = teamName
        ToastUtils.show(R.string.modify_success)
        // Refetches the whole team from the server after the local label update, which starts the
        // spinner again.
        updateTeamInfo()
    }

    override fun showLoading() {
        srl_team_detail.isRefreshing = true
    }

    override fun showToast(msg: String) {
        // The presenter's error paths end here, so this also stops the spinner.
        srl_team_detail.isRefreshing = false
        ToastUtils.show(msg)
    }
}
