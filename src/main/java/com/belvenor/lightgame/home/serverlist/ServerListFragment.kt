/*
 * Shows a titled, three-column grid of servers passed in through fragment arguments. newInstance
 * packs the title and the list into a Bundle. onCreate reads them back into serverList before the
 * view exists. initView then formats the title, sets up the RecyclerView and binds the adapter to
 * serverList. The back button finishes the host activity.
 */
package com.belvenor.lightgame.home.serverlist

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultServer
import com.belvenor.lightgame.utils.JsonUtils
import com.belvenor.lightgame.view.decoration.DecorationServerListItem
import kotlinx.android.synthetic.main.fragment_earn_server_list.*

/**
 * 服务器选择页面
 *
 */
class ServerListFragment : BaseFragment<ServerListPresenter>(), View.OnClickListener {

    //标题
    private var title: String? = null
    //当前服务器数据
    private val serverList: ArrayList<ResultServer> = ArrayList()
    // Assigned only in initView, so reading it before then throws.
    private lateinit var serverListAdapter: ServerListAdapter

    override fun setLayoutId(): Int {
        return R.layout.fragment_earn_server_list
    }

    override fun initPresenter(): ServerListPresenter {
        return ServerListPresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments must come from newInstance. A null server list (a page with no servers,
        // such as the try-play detail) leaves the list empty.
        title = arguments!!.getString(KEY_SERVER_TITLE)
        // Clearing first keeps entries from doubling if onCreate runs again on this instance.
        serverList.clear()
        serverList.addAll((arguments!!.getSerializable(KEY_SERVER_LIST) as ArrayList<ResultServer>?).orEmpty())
    }

    override fun initView() {

        // The raw argument title is placed into the server_list_format string resource and stored
        // back into title.
        title = String.format(JsonUtils.getString(R.string.server_list_format), title)
        tv_toolbar_title.text = title
        rv_server_list.layoutManager = GridLayoutManager(mActivity, 3)
        rv_server_list.addItemDecoration(DecorationServerListItem())
        // Stops the list from dispatching nested scroll events to a parent.
        rv_server_list.isNestedScrollingEnabled = false

        // The adapter is built from serverList, which onCreate has already filled.
        serverListAdapter = ServerListAdapter(serverList)
        serverListAdapter.bindToRecyclerView(rv_server_list)

        iv_toolbar_back.setOnClickListener(this)

    }

    override fun onClick(v: View?) {
        // A null view throws here because of the non-null assertion.
        when (v!!.id) {
            R.id.iv_toolbar_back -> mActivity.finish()
        }
    }


    companion object {

        /**
         * These keys are shared by newInstance and onCreate, so both sides must use the same
         * constants.
         */
        const val KEY_SERVER_TITLE: String = "KEY_SERVER_TITLE"
        const val KEY_SERVER_LIST: String = "KEY_SERVER_LIST"

        /**
         * 创建带有标题和服务器列表参数的实例
         */
        fun newInstance(title: String?, list: java.util.ArrayList<ResultServer>?): ServerListFragment {
            val fragment = ServerListFragment()
            val bundle = Bundle()
            bundle.putString(KEY_SERVER_TITLE, title)
            // A null list is stored as null, and onCreate turns it into an empty list with
            // orEmpty.
            bundle.putSerializable(KEY_SERVER_LIST, list)
            fragment.arguments = bundle
            return fragment
        }
    }



}
