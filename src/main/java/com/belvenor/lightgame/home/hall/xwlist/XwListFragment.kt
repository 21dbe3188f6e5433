/*
 * Shows a list of Xw items fetched from JqBox for the current user and opens an item's Xw detail
 * when a row is tapped. newInstance stores an ad type and a maximum count in the arguments,
 * onCreate reads them back, and initView sends them with the user id in a request whose listener
 * fills xwList. The scroll offset is recorded into fields, so a rebuilt view returns to it instead
 * of fetching again.
 */
package com.belvenor.lightgame.home.hall.xwlist

import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvenor.boxlib.bean.result.ResultXwList
import com.belvenor.boxlib.common.JqBox
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.config.AppState
import com.belvenor.lightgame.utils.JqBoxUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.view.MyNestedScrollView
import kotlinx.android.synthetic.main.fragment_home_list.*

class XwListFragment : BaseFragment<BasePresenter>() {
    private lateinit var adType: String
    private lateinit var maxNum: String
    private val xwList = ArrayList<ResultXwList.ItemsBean>()
    private lateinit var adapter: XwListAdapter
    private var scrollX = 0
    private var scrollY = 0
    private var isFirstInitView = true

    override fun setLayoutId(): Int {
        return R.layout.fragment_home_list
    }

    override fun initPresenter(): BasePresenter {
        return BasePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // arguments!! throws if the fragment was created without a bundle; a missing key yields
        // the text "null", because toString is called on a nullable String.
        adType = arguments!!.getString(KEY_AD_TYPE).toString()
        maxNum = arguments!!.getString(KEY_AD_NUM).toString()
    }

    override fun initView() {
        isKeyboardEnable = true

        adapter = XwListAdapter(xwList)

        rv_home_list.layoutManager = LinearLayoutManager(mActivity)
        // The enclosing scroll view does the scrolling, so offsets are tracked on nsv_home_list
        // rather than on the RecyclerView.
        rv_home_list.isNestedScrollingEnabled = false
        adapter.bindToRecyclerView(rv_home_list)

        adapter.setOnItemClickListener { adapter, view, position ->
            val adid = xwList[position].adid
            // The row's adid is converted to Int before it is passed to openXwDetail.
            JqBoxUtils.openXwDetail(mActivity, adid.toInt())
        }

        nsv_home_list.setOnScrollListener(object : MyNestedScrollView.ScrollListener {
            override fun onScroll(scrollView: NestedScrollView, x: Int, y: Int) {
                scrollX = x
                scrollY = y
            }
        })

        // The request goes out only on the first view; later views keep the items already in
        // xwList and only restore the scroll offset.
        if (isFirstInitView) {
            isFirstInitView = false

            val uid = AppState.getUserId().toString()
            JqBox.getXwListData(
                uid, adType, maxNum, object : JqBox.OnGetXwDataListener {
                    // Replaces the whole list with the returned items and redraws;
                    // this@XwListFragment is needed to reach the fragment's fields from inside the
                    // anonymous listener.
                    override fun getXwListSuccess(list: MutableList<ResultXwList.ItemsBean>) {
                        this@XwListFragment.xwList.clear()
                        this@XwListFragment.xwList.addAll(list)
                        this@XwListFragment.adapter.notifyDataSetChanged()
                    }

                    // The message is only shown as a toast; the list keeps its current items.
                    override fun showToast(msg: String) {
                        ToastUtils.show(msg)
                    }
                })
        } else {
            // View was recreated: restore the last known scroll position
            nsv_home_list.scrollTo(scrollX, scrollY)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val KEY_AD_TYPE = "KEY_AD_TYPE"
        const val KEY_AD_NUM = "KEY_AD_NUM"

        /**
         * Stores both values under the KEY_ constants, which onCreate reads back after the
         * fragment is created.
         */
        fun newInstance(
            adType: String,
            maxNum: String
        ): XwListFragment {
            val fragment = XwListFragment()

            val bundle = Bundle()
            bundle.putString(KEY_AD_TYPE, adType)
            bundle.putString(KEY_AD_NUM, maxNum)
            fragment.arguments = bundle

            return fragment
        }
    }
}
