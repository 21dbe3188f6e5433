/*
 * Shows a list of DataBean items passed through fragment arguments and opens a detail screen when
 * one is tapped. newInstance packs the list and a type into the arguments Bundle, onCreate copies
 * them into appList and type, and initView binds appList to an AppListAdapter inside a nested
 * scroll view. The scroll offset is kept in fragment fields, so it outlasts a rebuilt view.
 */
package com.belvenor.lightgame.home.hall.applist

import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvenor.boxlib.bean.result.ResultDownList.DataBean
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.utils.JqBoxUtils
import com.belvenor.lightgame.view.MyNestedScrollView
import kotlinx.android.synthetic.main.fragment_home_list.*
import java.io.Serializable

class AppListFragment : BaseFragment<BasePresenter>() {
    private val appList: MutableList<DataBean> = ArrayList()
    private var type = 0
    private var adapter: AppListAdapter? = null
    private var mIsFirstInitView = true
    private var mScrollX = 0
    private var mScrollY = 0
    override fun initPresenter(): BasePresenter {
        return BasePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        appList.clear()
        // Reads back the list stored by newInstance as an ArrayList and copies its elements into
        // appList, which both the adapter and the click handler index.
        appList.addAll(arguments!!.getSerializable(KEY_LIST_DATA) as ArrayList<DataBean>)
        type = arguments!!.getInt(KEY_LIST_TYPE)
    }

    protected override fun initView() {
        isKeyboardEnable = true
        adapter = AppListAdapter(appList)
        val recyclerView = rv_home_list
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        // The surrounding nested scroll view does the scrolling, which is why the offset is
        // tracked on that view rather than on the RecyclerView.
        recyclerView.isNestedScrollingEnabled = false
        adapter!!.bindToRecyclerView(rv_home_list)
        // With type 0 (TYPE_DOWNLOAD) a tap opens the app detail, and any other value, such as 1
        // (TYPE_LEISURE), opens the leisure detail.
        adapter!!.setOnItemClickListener { _, _, position ->
            if (type == TYPE_DOWNLOAD) {
                JqBoxUtils.openAppDetail(mActivity, appList[position].id)
            } else {
                JqBoxUtils.openLeisureDetail(mActivity, appList[position].id)
            }
        }
        val scrollView = nsv_home_list
        scrollView.setOnScrollListener(
            object : MyNestedScrollView.ScrollListener {
                override fun onScroll(view: NestedScrollView, x: Int, y: Int) {
                    mScrollX = x
                    mScrollY = y
                }
            })
        // Restore the previous scroll position when the view is created again
        if (mIsFirstInitView) {
            // The first build has no recorded offset, so only later builds scroll back to mScrollX
            // and mScrollY.
            mIsFirstInitView = false
        } else {
            scrollView.scrollTo(mScrollX, mScrollY)
        }
    }

    protected override fun setLayoutId(): Int {
        return R.layout.fragment_home_list
    }

    companion object {
        const val KEY_LIST_DATA = "KEY_LIST_DATA"
        const val KEY_LIST_TYPE = "KEY_LIST_TYPE"
        const val TYPE_DOWNLOAD = 0
        const val TYPE_LEISURE = 1
        fun newInstance(appList: List<DataBean>, type: Int): AppListFragment {
            val fragment = AppListFragment()
            val args = Bundle()
            // The caller's list must be Serializable, or this cast throws.
            args.putSerializable(KEY_LIST_DATA, appList as Serializable)
            args.putInt(KEY_LIST_TYPE, type)
            fragment.arguments = args
            return fragment
        }
    }
}
