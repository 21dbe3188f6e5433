package com.belvenor.lightgame.share.friend

import android.os.Bundle
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultShareInfo

class FriendFragment : BaseFragment<FriendPresenter>() {
    private var detailBean: ResultShareInfo.Data.InviteLog? = null

    override fun setLayoutId() = R.layout.fragment_share_friend

    override fun initPresenter() = FriendPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // arguments!! throws if the fragment was built without newInstance; a missing
        // FRIEND_DETAIL key just leaves detailBean null.
        detailBean = arguments!!.getSerializable(FRIEND_DETAIL) as ResultShareInfo.Data.InviteLog?
    }

    override fun initView() {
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
         * Storing detail in the arguments Bundle keeps it across fragment recreation, so InviteLog
         * must be Serializable.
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
