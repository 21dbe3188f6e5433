/*
 * Shows the invite screen: the user's avatar, nickname and invite code, a list of reward rules,
 * earnings totals and a list of invited friends. Data is requested through SharePresenter with the
 * stored token on every resume and on pull-to-refresh. The presenter answers through the
 * Share.View callbacks, and getShareInfoSuccess refills both adapter-backed lists in place. rules
 * and friendList are the lists the two adapters were built on, so they are cleared and refilled
 * rather than replaced, and then notifyDataSetChanged is called. Two tabs switch between the
 * invite panel and the friends panel, and tapping a friend opens that entry.
 */
package com.belvenor.lightgame.share

import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultShareInfo
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.mine.MineActivity
import com.belvenor.lightgame.utils.ClipboardUtils
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.view.dialog.InviteDialog
import kotlinx.android.synthetic.main.fragment_share.*

class ShareFragment : BaseFragment<SharePresenter>(), View.OnClickListener, BaseQuickAdapter.OnItemClickListener, Share.View {

    // Backing list for ruleAdapter; getShareInfoSuccess fills it with four colon-separated
    // strings.
    private val rules = ArrayList<String>()
    // Backing list for myFriendsAdapter, and the list that onItemClick indexes by adapter
    // position.
    private val friendList = ArrayList<ResultShareInfo.Data.InviteLog>()
    private lateinit var ruleAdapter: ShareRuleAdapter
    private lateinit var myFriendsAdapter: MyFriendsAdapter

    override fun initPresenter(): SharePresenter = SharePresenter(this)

    override fun setLayoutId(): Int = R.layout.fragment_share

    override fun initView() {
        isKeyboardEnable = true
        // Pull-to-refresh asks for the same data that onResume requests.
        srl_share.setOnRefreshListener { getShareInfo() }
        rv_share_rule.layoutManager = LinearLayoutManager(mActivity)
        // Nested scrolling is turned off so the list does not take scroll gestures itself and
        // moves with its parent.
        rv_share_rule.isNestedScrollingEnabled = false
        ruleAdapter = ShareRuleAdapter(rules)
        // bindToRecyclerView also sets this adapter on the RecyclerView.
        ruleAdapter.bindToRecyclerView(rv_share_rule)

        rv_share_my_friends.layoutManager = LinearLayoutManager(mActivity)
        rv_share_my_friends.isNestedScrollingEnabled = false
        myFriendsAdapter = MyFriendsAdapter(friendList)
        myFriendsAdapter.bindToRecyclerView(rv_share_my_friends)
        myFriendsAdapter.onItemClickListener = this

        iv_share_back.setOnClickListener(this)
        tv_share_copy.setOnClickListener(this)
        tv_share_invite_friends.setOnClickListener(this)
        tv_share_my_friends.setOnClickListener(this)
        tv_share_invite.setOnClickListener(this)
        tv_share_rule.setOnClickListener(this)
        tv_share_withdraw.setOnClickListener(this)
        tv_share_one_click_invite.setOnClickListener(this)

        // The header comes from AppState, so it is set once here and is not changed by the share
        // info response.
        GlideUtils.showWithPlaceholderAndError(mActivity, AppState.avatarUrl, R.drawable.ic_default_avatar, iv_share_avatar)
        iv_share_name.text = String.format(JsonUtils.getString(R.string.who_invitation_code_format), AppState.nickname)
        tv_share_invitation_code.text = AppState.inviteCode
    }

    override fun onResume() {
        super.onResume()
        // Refetch on every resume so the totals are reloaded each time the screen comes back to
        // the foreground.
        getShareInfo()
    }

    override fun onClick(v: View?) {
        // The view is assumed non-null; both invite buttons lead to the same share action.
        when (v!!.id) {
            //返回
            R.id.iv_share_back -> mActivity.finish()
            //邀请码复制到粘贴板
            R.id.tv_share_copy -> ClipboardUtils.copy(tv_share_invitation_code.text.toString())
            //邀请朋友
            R.id.tv_share_invite_friends -> showInviteFriends()
            //邀请
            R.id.tv_share_invite , R.id.tv_share_one_click_invite -> ShareActivity.share(mActivity)
            //我的朋友
            R.id.tv_share_my_friends -> showMyFriends()
            //奖励规则
            R.id.tv_share_rule -> InviteDialog(mActivity).show()
            //提币
            R.id.tv_share_withdraw -> {
                MineActivity.startWithdraw(mActivity, 1)
            }
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // position matches friendList because the adapter was built on this same list.
        ShareActivity.openFriend(mActivity, friendList[position])
    }

    private fun getShareInfo() {
        // A token must be stored; a null value throws at this !! before any request is made.
        val token = SharedPrefUtils.instance.getToken()!!
        presenter.getShareInfo(token)
    }

    private fun showInviteFriends() {
        // The guard makes a tap on the already active tab do nothing. The background, text colours
        // and both panel pairs change together, so only one panel shows at a time.
        if (ll_share_invite_friends.visibility == View.GONE) {
            ll_share_tab.setBackgroundResource(R.drawable.ic_share_tab_bg_1)
            tv_share_invite_friends.setTextColor(JsonUtils.getColor(R.color.colorAccent))
            tv_share_my_friends.setTextColor(JsonUtils.getColor(R.color.common_color_White))
            ll_share_tab1.visibility = View.VISIBLE
            ll_share_tab2.visibility = View.GONE
            ll_share_invite_friends.visibility = View.VISIBLE
            ll_share_my_friends.visibility = View.GONE
        }
    }

    private fun showMyFriends() {
        // Mirror of showInviteFriends for the friends tab.
        if (ll_share_my_friends.visibility == View.GONE) {
            ll_share_tab.setBackgroundResource(R.drawable.ic_share_tab_bg_2)
            tv_share_invite_friends.setTextColor(JsonUtils.getColor(R.color.common_color_White))
            tv_share_my_friends.setTextColor(JsonUtils.getColor(R.color.colorAccent))
            ll_share_tab1.visibility = View.GONE
            ll_share_tab2.visibility = View.VISIBLE
            ll_share_invite_friends.visibility = View.GONE
            ll_share_my_friends.visibility = View.VISIBLE
        }
    }

    override fun getShareInfoSuccess(info: ResultShareInfo.Data) {
        // Stop the refresh indicator before the views are filled.
        srl_share.isRefreshing = false
        val reward_config = info.reward_config

        rules.clear()
        // Each rule is index:text:value:unit. Rules 2 and 3 reuse one format string with different
        // counts and amounts.
        rules.add("1:" + JsonUtils.getString(R.string.share_rule1) + ":${JsonUtils.formatCash(reward_config.novice_task_reward)}:¥")
        var text = String.format(JsonUtils.getString(R.string.share_rule2), "${reward_config.reward_v1_count}")
        rules.add("2:$text:${JsonUtils.formatCash(reward_config.reward_v1_amount)}:¥")
        text = String.format(JsonUtils.getString(R.string.share_rule2), "${reward_config.reward_v2_count}")
        rules.add("3:$text:${JsonUtils.formatCash(reward_config.reward_v2_amount)}:¥")
        text = String.format(JsonUtils.getString(R.string.share_rule3), reward_config.rmb_return_percent)
        // For example, a return percent of "10%" goes into the share_rule3 text, and "10" becomes
        // the value with "%" as the unit, since the sign moves to the last field.
        rules.add("4:$text:${reward_config.rmb_return_percent.replace("%", "")}:%")
        ruleAdapter.notifyDataSetChanged()

        // The cash total appears twice: once on its own and once inside the yuan format.
        tv_share_get_cash_reward.text = JsonUtils.formatCash(info.invite_rmb)
        tv_share_get_coin_reward.text = "${info.invite_coin}"
        tv_share_all_invite_num.text = String.format(JsonUtils.getString(R.string.num_of_friend_format), "${info.invite_count}")
        tv_share_cash_income.text = String.format(JsonUtils.getString(R.string.yuan_format), JsonUtils.formatCash(info.invite_rmb))
        tv_share_coin_income.text = "${info.invite_coin}"

        // With no invite logs the empty-state view is shown, and friendList is left unchanged but
        // hidden.
        if (info.invite_logs.isEmpty()) {
            ll_share_no_invite.visibility = View.VISIBLE
            rv_share_my_friends.visibility = View.GONE
        } else {
            ll_share_no_invite.visibility = View.GONE
            rv_share_my_friends.visibility = View.VISIBLE
            friendList.clear()
            friendList.addAll(info.invite_logs)
            myFriendsAdapter.notifyDataSetChanged()
        }
    }

    override fun showLoading() {
        // Loading is shown through the pull-to-refresh spinner and not a separate dialog.
        srl_share.isRefreshing = true
    }

    override fun hideLoading() {
        srl_share.isRefreshing = false
    }

    override fun showToast(msg: String) {
        // This also clears the refresh indicator, so a message that ends a request does not leave
        // the spinner running.
        srl_share.isRefreshing = false
        ToastUtils.show(msg)
    }
}
