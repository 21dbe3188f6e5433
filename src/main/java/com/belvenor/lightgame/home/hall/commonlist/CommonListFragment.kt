/*
 * Shows a list of AwardsBean items taken from fragment arguments and opens a game detail when one
 * is tapped. newInstance stores the list in the arguments Bundle, onCreate copies it into
 * gameList, and initView binds gameList to a CommonListAdapter inside a nested scroll view. The
 * scroll offset is kept in fragment fields, so it outlasts a rebuilt view.
 */
package com.belvenor.lightgame.home.hall.commonlist

import android.os.Bundle
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import com.belvenor.boxlib.bean.result.ResultHall.DataBean.CatesBean.AwardsBean
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.base.BasePresenter
import com.belvenor.lightgame.utils.JqBoxUtils
import com.belvenor.lightgame.view.MyNestedScrollView
import kotlinx.android.synthetic.main.fragment_home_list.*
import java.io.Serializable

class CommonListFragment : BaseFragment<BasePresenter>() {
    private val gameList: MutableList<AwardsBean> = ArrayList()
    private var adapter: CommonListAdapter? = null
    private var mIsFirstInitView = true
    private var mScrollX = 0
    private var mScrollY = 0
    override fun initPresenter(): BasePresenter {
        return BasePresenter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        gameList.clear()
        // Reads back the list stored by newInstance as an ArrayList, and the adapter and the click
        // handler both index gameList.
        gameList.addAll(arguments!!.getSerializable(KEY_LIST_DATA) as ArrayList<AwardsBean>)
    }

    protected override fun initView() {
        isKeyboardEnable = true
        adapter = CommonListAdapter(gameList)
        val recyclerView = rv_home_list
        recyclerView.layoutManager = LinearLayoutManager(mActivity)
        recyclerView.isNestedScrollingEnabled = false
        adapter!!.bindToRecyclerView(rv_home_list)
        // The tapped position indexes gameList, and that item's awardId picks which game detail
        // opens.
        adapter!!.setOnItemClickListener { _, _, position ->
            val game = gameList[position]
            JqBoxUtils.openGameDetail(mActivity, game.awardId)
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
            // Only a rebuilt view scrolls back to the last recorded offset, because the first
            // build has none.
            mIsFirstInitView = false
        } else {
            scrollView.scrollTo(mScrollX, mScrollY)
        }
    }

    protected override fun setLayoutId(): Int {
        return R.layout.fragment_home_list
    }

    companion object {
        private val KEY_LIST_DATA = "KEY_LIST_DATA"
        fun newInstance(gameList: List<AwardsBean>): CommonListFragment {
            val fragment = CommonListFragment()
            val args = Bundle()
            // The list must be Serializable, or this cast throws.
            args.putSerializable(KEY_LIST_DATA, gameList as Serializable)
            fragment.arguments = args
            return fragment
        }
    }
}
