/*
 * Shows the user's collection as three swipeable pages under a tab indicator, each page a
 * CollectionListFragment. Data loads whenever the fragment resumes or the user pulls to refresh.
 * The presenter is asked for the list with the stored token and calls showLoading first. It then
 * calls either getCollectionListSuccess, which hands one part of the response to each page, or
 * showToast. Each of these callbacks also drives the swipe-refresh spinner: loading starts it and
 * either outcome stops it.
 */
package com.belvenor.lightgame.mine.collection

import androidx.viewpager.widget.ViewPager
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.bean.result.ResultCollectionList
import com.belvenor.lightgame.mine.collection.list.CollectionListFragment
import com.belvenor.lightgame.utils.SharedPrefUtils
import com.belvenor.lightgame.utils.ToastUtils
import com.belvenor.lightgame.view.VpSwipeRefreshLayout
import net.lucode.hackware.magicindicator.MagicIndicator
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class CollectionFragment : BaseFragment<CollectionPresenter>(), Collection2.View2 {

    /**
     * Page fragments in tab order; an index here must match the index used in
     * getCollectionListSuccess.
     */
    private val fragments: ArrayList<CollectionListFragment> = arrayListOf()
    private lateinit var collectionPagerAdapter: CollectionPagerAdapter
    private lateinit var navigatorAdapter: CollectionNavigatorAdapter
    private lateinit var commonNavigator: CommonNavigator
    private val completeList = ArrayList<ResultCollectionList.Data.ActivityInfo>()
    private val processingList = ArrayList<ResultCollectionList.Data.ActivityInfo>()
    private val receiveList = ArrayList<ResultCollectionList.Data.ActivityInfo>()

    override fun initPresenter(): CollectionPresenter {
        return CollectionPresenter(this)
    }

    override fun setLayoutId(): Int {
        return R.layout.fragment_mine_collection
    }

    override fun initView() {

        //注册事件
        view!!.findViewById<VpSwipeRefreshLayout>(R.id.srl_collection).setOnRefreshListener {
            refreshData()
        }

        // Each page is created with its own list and a type number from 1 to 3, in the same order
        // as the tabs.
        fragments.add(CollectionListFragment.newInstance(completeList,1))
        fragments.add(CollectionListFragment.newInstance(processingList,2))
        fragments.add(CollectionListFragment.newInstance(receiveList,3))

        collectionPagerAdapter = CollectionPagerAdapter(childFragmentManager, fragments)
        this.view!!.findViewById<ViewPager>(R.id.vp_collection).adapter = collectionPagerAdapter

        // With three pages, a limit of 2 keeps every page alive whichever one is shown, so
        // getCollectionListSuccess always has all three fragments to update.
        this.view!!.findViewById<ViewPager>(R.id.vp_collection).offscreenPageLimit = 2

        commonNavigator = CommonNavigator(mActivity)
        navigatorAdapter = CollectionNavigatorAdapter()
        // Tapping a tab title moves the pager to that position; the other direction, swiping
        // updating the indicator, comes from ViewPagerHelper.bind below.
        navigatorAdapter.setOnPagerTitleClickListener(object : CollectionNavigatorAdapter.OnPagerTitleClickListener {
            override fun onTitleClick(position: Int) {
                view!!.findViewById<ViewPager>(R.id.vp_collection).currentItem = position
            }
        })

        commonNavigator.adapter = navigatorAdapter
        view!!.findViewById<MagicIndicator>(R.id.magic_indicator).navigator = commonNavigator
        ViewPagerHelper.bind(view!!.findViewById(R.id.magic_indicator), view!!.findViewById(R.id.vp_collection))
    }

    /**
     * Reloading here means the list is fetched on first display and again each time the user
     * returns to this screen.
     */
    override fun onResume() {
        super.onResume()

        refreshData()
    }

    private fun refreshData() {
        // The !! makes this throw if no token is stored, so the screen relies on a stored login
        // token.
        presenter.getCollectionList(SharedPrefUtils.instance.getToken()!!)
    }

    override fun getCollectionListSuccess(info: ResultCollectionList.Data) {

        view!!.findViewById<VpSwipeRefreshLayout>(R.id.srl_collection).isRefreshing = false

        // Response parts map to pages by position: running goes to the first page, ended to the
        // second, award_logs to the third.
        fragments[0].refreshData(info.running)
        fragments[1].refreshData(info.ended)
        fragments[2].refreshData(info.award_logs)
    }

    override fun showLoading() {
        view!!.findViewById<VpSwipeRefreshLayout>(R.id.srl_collection).isRefreshing = true
    }

    /**
     * Used for both server-side failure messages and request errors, so it also has to stop the
     * spinner.
     */
    override fun showToast(msg: String) {
        view!!.findViewById<VpSwipeRefreshLayout>(R.id.srl_collection).isRefreshing = false
        ToastUtils.show(msg)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
