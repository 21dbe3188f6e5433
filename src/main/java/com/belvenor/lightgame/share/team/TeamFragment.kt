/*
 * Screen for creating a team. The create button asks TeamPresenter to create a team with the
 * stored token, and the presenter answers through showToast or createTeamSuccess. On success the
 * app-wide team flag is set, ShareActivity opens and this activity closes.
 */
package com.belvenor.lightgame.share.team

import android.view.View
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.share.ShareActivity
import com.belvenor.lightgame.utils.AnalyticsTracker
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import kotlinx.android.synthetic.main.fragment_share_team.*

class TeamFragment : BaseFragment<TeamPresenter>(), View.OnClickListener, Team.View {

    override fun setLayoutId() = R.layout.fragment_share_team

    override fun initPresenter() = TeamPresenter(this)

    override fun initView() {
        isKeyboardEnable = true
        iv_team_back.setOnClickListener(this)
        tv_team_create.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            R.id.tv_team_create -> {
                // The click is logged before the request is sent. The token's !! throws if no
                // token is stored.
                AnalyticsTracker.clickCreateTeam(mActivity)
                (presenter as TeamPresenter).createTeam(SharedPrefUtils.instance.getToken()!!)
            }
            R.id.iv_team_back -> mActivity.finish()
            else -> {
            }
        }
    }

    override fun createTeamSuccess() {
        ToastUtils.showCompleteToast(R.string.create_team_success)
        AppState.isHasFightTeam = true
        // ShareActivity opens first and then this activity finishes, so the team screen is
        // replaced.
        ShareActivity.start(mActivity)
        mActivity.finish()
    }

    override fun showToast(msg: String) {
        ToastUtils.show(msg)
    }
}
