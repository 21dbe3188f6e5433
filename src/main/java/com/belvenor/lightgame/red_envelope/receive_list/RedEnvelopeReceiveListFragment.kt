/*
 * Screen listing who received one red envelope. The envelope id travels in the arguments bundle
 * built by newInstance and is read back in onCreate. initView wires the RecyclerView to an adapter
 * over fetchLogList and fires the first detail request, and pull-to-refresh repeats that request
 * with the stored token. The presenter answers through getRedEnvelopeDetailSuccess or showToast,
 * and both stop the refresh spinner. On success the sender header is filled and the list is
 * replaced in place.
 */
package com.belvenor.lightgame.red_envelope.receive_list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultRedEnvelopeDetail
import com.belvenor.lightgame.utils.GlideUtils
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

class RedEnvelopeReceiveListFragment : BaseFragment<RedEnvelopeReceiveListPresenter>(), RedEnvelopeReceiveList.View {

    companion object {

        const val RED_ENVELOPE_ID = "RED_ENVELOPE_ID"

        /**
         * Stores the id in the arguments bundle so that onCreate can read it back, including after
         * the system recreates the fragment.
         */
        fun newInstance(id: Int): RedEnvelopeReceiveListFragment {
            val fragment = RedEnvelopeReceiveListFragment()
            val bundle = Bundle()
            bundle.putInt(RED_ENVELOPE_ID, id)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var redEnvelopeId: Int = 0
    /**
     * Handed to the adapter at construction. getRedEnvelopeDetailSuccess clears and refills this
     * same instance, then notifies the adapter.
     */
    private var fetchLogList: ArrayList<ResultRedEnvelopeDetail.Data.FetchLog> = ArrayList()
    private lateinit var redEnvelopeReceiveListAdapter: RedEnvelopeReceiveListAdapter

    /**
     * Reads the id sent by newInstance. The arguments!! call throws if the fragment was created
     * without an arguments bundle.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 红包 ID
        redEnvelopeId = arguments!!.getInt(RED_ENVELOPE_ID)
    }

    override fun initPresenter(): RedEnvelopeReceiveListPresenter = RedEnvelopeReceiveListPresenter(this)

    override fun setLayoutId(): Int = R.layout.fragment_red_envelope_receive_list

    override fun initView() {
        isKeyboardEnable = true

        requireView().findViewById<RecyclerView>(R.id.rv_red_envelope_receive_list).layoutManager =
                LinearLayoutManager(mActivity)
        requireView().findViewById<RecyclerView>(R.id.rv_red_envelope_receive_list).isNestedScrollingEnabled = false
        redEnvelopeReceiveListAdapter = RedEnvelopeReceiveListAdapter(fetchLogList)
        redEnvelopeReceiveListAdapter.bindToRecyclerView(requireView().findViewById(R.id.rv_red_envelope_receive_list))

        requireView().findViewById<ImageView>(R.id.iv_red_envelope_receive_list_back)
                .setOnClickListener {
                    // 返回
                    mActivity.finish()
                }

        // Refresh sends the same request as the initial load. The getToken()!! call throws when no
        // token is stored, both here and below.
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_red_envelope_receive_list)
                .setOnRefreshListener {
                    // 刷新
                    presenter.getRedEnvelopeDetail(SharedPrefUtils.instance.getToken()!!, redEnvelopeId)
                }

        // 红包详情
        presenter.getRedEnvelopeDetail(SharedPrefUtils.instance.getToken()!!, redEnvelopeId)
    }

    /**
     * Turns the spinner on. showToast and the success callback are the places that turn it off.
     */
    override fun showLoading() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_red_envelope_receive_list).isRefreshing =
                true
    }

    /**
     * Serves both server error messages and request failures, so it also ends any refresh in
     * progress before showing the text.
     */
    override fun showToast(msg: String) {
        if (requireView().findViewById<SwipeRefreshLayout>(R.id.srl_red_envelope_receive_list).isRefreshing) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.srl_red_envelope_receive_list).isRefreshing =
                    false
        }
        ToastUtils.show(msg)
    }

    override fun getRedEnvelopeDetailSuccess(data: ResultRedEnvelopeDetail.Data) {
        requireView().findViewById<SwipeRefreshLayout>(R.id.srl_red_envelope_receive_list).isRefreshing =
                false

        GlideUtils.showWithPlaceholderAndError(
                mActivity, data.user_avatar, R.drawable.ic_default_avatar, R.drawable.ic_default_avatar,
                requireView().findViewById(R.id.iv_red_envelope_receive_list_avatar)
        )
        // Inserts the sender's nickname into the format string resource.
        requireView().findViewById<TextView>(R.id.tv_red_envelope_dialog_name).text = String.format(
                JsonUtils.getString(R.string.red_envelope_name_format), data.user_nickname
        )

        // Clear followed by addAll replaces the rows on each response, so repeated refreshes don't
        // append. For example, 3 old logs and 5 new ones leave 5 rows.
        fetchLogList.clear()
        fetchLogList.addAll(data.fetch_logs)
        redEnvelopeReceiveListAdapter.notifyDataSetChanged()
    }
}
