/*
 * Shows a user's withdrawal records on two swipeable pages with a tab bar above them. The withdraw
 * type arrives in the fragment arguments and is read in onCreate. initView then hands it to both
 * pages, so it must be stored before initView runs. Tab clicks move the pager through the tab
 * adapter's listener, and ViewPagerHelper feeds pager scrolls back to the indicator so the two
 * stay in step. The companion holds the status codes the list adapter matches against and the
 * factory that sets the arguments.
 */
package com.belvenor.lightgame.mine.withdraw.record

import android.os.Bundle
import androidx.viewpager.widget.ViewPager
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.mine.withdraw.record.list.WithdrawRecordListFragment
import kotlinx.android.synthetic.main.fragment_mine_withdraw_record.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class WithdrawRecordFragment : BaseFragment<WithdrawRecordPresenter>() {
    /**
     * Withdraw type taken from the arguments; it is 0 if the key is absent, since getInt falls
     * back to 0.
     */
    private var type = 0
    private lateinit var commonNavigator: CommonNavigator
    private val fragments = ArrayList<WithdrawRecordListFragment>()
    private lateinit var pagerAdapter: WithdrawRecordPagerAdapter

    private lateinit var navigatorAdapter: WithdrawRecordTabAdapter


    override fun setLayoutId() = R.layout.fragment_mine_withdraw_record

    override fun initPresenter() = WithdrawRecordPresenter()

    override fun initView() {
        fragments.apply {
            // Page numbers 1 and 2 equal RECORD_TYPE_PROCESSING and RECORD_TYPE_COMPLETE, and both
            // pages receive the same type.
            add(WithdrawRecordListFragment.newInstance(1,type))
            add(WithdrawRecordListFragment.newInstance(2,type))
        }
        pagerAdapter = WithdrawRecordPagerAdapter(childFragmentManager, fragments)
        vp_withdraw_record.adapter = pagerAdapter
        vp_withdraw_record.addOnPageChangeListener(object :ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {}
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }
            override fun onPageSelected(position: Int) {
                // Forces a fresh measure and layout whenever the shown page changes.
                vp_withdraw_record.requestLayout()
            }
        })

        commonNavigator = CommonNavigator(mActivity)
        navigatorAdapter = WithdrawRecordTabAdapter()
        navigatorAdapter.setOnPagerTitleClickListener(object : WithdrawRecordTabAdapter.OnPagerTitleClickListener{
            override fun onTitleClick(index: Int) {
                vp_withdraw_record.currentItem = index
            }
        })
        commonNavigator.adapter = navigatorAdapter
        magic_indicator.navigator = commonNavigator
        ViewPagerHelper.bind(magic_indicator, vp_withdraw_record)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the fragment was made without arguments, so it has to be created through
        // newInstance.
        type = arguments!!.getInt("WITHDRAW_TYPE")
    }

    companion object {

        // 提现记录状态
        const val RECORD_STATUS_UNDER_REVIEW = 1 // 审核中
        const val RECORD_STATUS_ISSUED = 2 // 已发放
        const val RECORD_STATUS_REVIEW_FAILED = 3 // 审核失败
        const val RECORD_STATUS_RETURNED = 4 // 已退回


        // 提现记录类型
        const val RECORD_TYPE = "RECORD_TYPE"
        // 正在进行
        const val RECORD_TYPE_PROCESSING = 1
        // 已完成
        const val RECORD_TYPE_COMPLETE = 2


        fun newInstance(type: Int): WithdrawRecordFragment {
            val fragment = WithdrawRecordFragment()
            val bundle = Bundle().apply {
                putInt("WITHDRAW_TYPE", type)
            }
            fragment.arguments = bundle
            return fragment
        }
    }
}
