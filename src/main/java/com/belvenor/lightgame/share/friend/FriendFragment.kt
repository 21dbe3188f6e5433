/*
 * Shows one invite-log record that is passed in through the fragment arguments. newInstance stores
 * the record as a Serializable, onCreate reads it back, and initView fills the avatar, name, date,
 * reward and status views from it. The back button finishes the host activity even when no record
 * was supplied.
 */
package com.belvenor.lightgame.share.friend

import android.os.Bundle
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultShareInfo
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils
import kotlinx.android.synthetic.main.fragment_share_friend.*

class FriendFragment : BaseFragment<FriendPresenter>() {
    private var detailBean: ResultShareInfo.Data.InviteLog? = null

    override fun setLayoutId() = R.layout.fragment_share_friend

    override fun initPresenter() = FriendPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was built without any arguments. A missing key yields
        // null, and initView handles that.
        detailBean = arguments!!.getSerializable(FRIEND_DETAIL) as ResultShareInfo.Data.InviteLog?
    }

    override fun initView() {
        iv_friend_back.setOnClickListener { mActivity.finish() }
        // The return comes after the back listener is set, so a null record leaves the views
        // unfilled but back still works.
        val detail = detailBean ?: return
        GlideUtils.showWithPlaceholderAndError(mActivity, detail.avatar_url, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar, iv_friend_avatar)
        tv_friend_name.text = detail.nickname
        tv_friend_date.text = detail.created_at
        // formatCash formats the reward, and the result is inserted into the yuan_format string
        // resource.
        tv_friend_reward.text = String.format(JsonUtils.getString(R.string.yuan_format), JsonUtils.formatCash(detail.reward_amount))
        // Status 1 and status 2 get their own labels. Status 0 and any other value fall through to
        // the expired label.
        tv_friend_status.setText(when (detail.status) {
            STATUS_NOT_OBTAIN -> R.string.not_obtained
            STATUS_OBTAINED -> R.string.already_receive
            else -> R.string.expired
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val FRIEND_DETAIL = "FRIEND_DETAIL"
        const val STATUS_NOT_OBTAIN = 1
        const val STATUS_OBTAINED = 2
        const val STATUS_EXPIRED = 0

        /**
         * The record travels as a Serializable argument, so onCreate can read it again after the
         * fragment is recreated.
         */
        fun newInstance(detail: ResultShareInfo.Data.InviteLog): FriendFragment {
            return FriendFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(FRIEND_DETAIL, detail)
                }
            }
        }
    }
}
