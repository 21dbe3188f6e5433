/*
 * Sets up the participating-task screen: a back button that closes the host activity, a three-page
 * ViewPager of list fragments created with types 1, 2 and 3, and a MagicIndicator tab bar kept in
 * step with the pager in both directions. It also places a single ATNativeAdView into the fl_ad
 * container. setAdView renders a supplied NativeAd into that view, so it depends on initView
 * having run first; before that the field is still null.
 */
package com.belvenor.lightgame.home.sign.participating

import android.view.ViewGroup
import com.anythink.nativead.api.ATNativeAdView
import com.anythink.nativead.api.NativeAd
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.home.sign.participating.list.ParticipatingTaskListFragment
import com.belvenor.lightgame.view.NativeAdView
import kotlinx.android.synthetic.main.fragment_earn_sign_participating_task.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

/**
 * 我参与的任务，页面层
 */
class ParticipatingTaskFragment : BaseFragment<ParticipatingTaskPresenter>(), ParticipatingTask.View {

    /**
     * 导航适配器
     */
    private lateinit var navigatorAdapter: ParticipatingTaskNavigatorAdapter

    /**
     * fragment适配器
     */
    private lateinit var pagerAdapter: ParticipatingTaskPagerAdapter

    /**
     * 列表数据
     */
    private val fragments = arrayListOf<ParticipatingTaskListFragment>()

    /**
     * 初始化presenter
     */
    override fun initPresenter(): ParticipatingTaskPresenter {
        // The presenter receives this fragment as its View.
        return ParticipatingTaskPresenter(this)
    }

    private lateinit var commonNavigator: CommonNavigator

    /**
     * 布局id
     */
    override fun setLayoutId(): Int {
        return R.layout.fragment_earn_sign_participating_task
    }

    /**
     * 初始化控件
     */
    override fun initView() {

        //返回按钮点击
        iv_toolbar_back.setOnClickListener {
            mActivity.finish()
        }
        tv_toolbar_title.setText(R.string.my_project)

        /**
         * 添加列表数据
         */

        //待完成列表
        fragments.add(ParticipatingTaskListFragment.newInstance(1))

        //进行中
        fragments.add(ParticipatingTaskListFragment.newInstance(2))

        //已结束
        fragments.add(ParticipatingTaskListFragment.newInstance(3))


        // List order is tab order: index 0 holds type 1, and index 2 holds type 3.
        pagerAdapter = ParticipatingTaskPagerAdapter(childFragmentManager, fragments)
        vp_sign_participating_task.adapter = pagerAdapter
        // With three pages, a limit of 2 keeps the other two pages alive from any position, so no
        // list page is destroyed while swiping.
        vp_sign_participating_task.offscreenPageLimit = 2



        commonNavigator = CommonNavigator(mActivity)
        navigatorAdapter = ParticipatingTaskNavigatorAdapter()
        navigatorAdapter.setOnPagerTitleClickListener(object : ParticipatingTaskNavigatorAdapter.OnPagerTitleClickListener {
            override fun onClick(index: Int) {
                // A tab click moves the pager; the ViewPagerHelper.bind call below carries pager
                // swipes back to the indicator.
                vp_sign_participating_task.currentItem = index
            }
        })
        commonNavigator.adapter = navigatorAdapter

        magic_indicator.navigator = commonNavigator

        ViewPagerHelper.bind(magic_indicator, vp_sign_participating_task)



        if (mATNativeAdView == null) {
            mATNativeAdView = ATNativeAdView(mActivity)
        }
        (mATNativeAdView?.parent as? ViewGroup)?.removeView(mATNativeAdView)
        fl_ad.addView(mATNativeAdView)
    }

    private var mATNativeAdView: ATNativeAdView? = null

    //获取广告数据
    override fun setAdView(mNativeAd: NativeAd) {
        try {
            // A rendering failure is only logged, and prepare below still runs on the same view.
            mNativeAd.renderAdView(mATNativeAdView, NativeAdView(mActivity))
        } catch (e: Exception) {
            e.printStackTrace()
        }
        mNativeAd.prepare(mATNativeAdView)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
