/*
 * Shows two PunchListFragment pages, short term and long term, in a ViewPager with a clickable
 * title indicator, and opens on the page picked by the type argument. newInstance puts the type in
 * the arguments, onCreate reads it back, and initView builds the pager and indicator before
 * calling selectPage. The native ad object sits in the companion, where PunchPresenter writes it
 * and onDestroy reads it.
 */
package com.belvenor.lightgame.home.sign.punch

import android.os.Bundle
import com.anythink.nativead.api.ATNative
import com.belvenor.lightgame.R
import com.belvenor.lightgame.base.BaseFragment
import com.belvenor.lightgame.home.sign.punch.list.PunchListFragment
import kotlinx.android.synthetic.main.fragment_punch.*
import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator

class PunchFragment : BaseFragment<PunchPresenter>(), PunchContract.View2 {

    private lateinit var commonNavigator: CommonNavigator
    private lateinit var navigatorAdapter: PunchTitleAdapter
    private val fragments = ArrayList<PunchListFragment>()
    private lateinit var punchPagerAdapter: PunchPagerAdapter
    /**
     * Starts at 1 and is replaced in onCreate by the TASK_MAIN_TYPE argument.
     */
    private var type = 1


    companion object {

        /**
         * Companion field, so every PunchFragment instance shares it, and it outlives any one
         * fragment.
         */
        var mATNative: ATNative? = null

        const val TASK_MAIN_TYPE = "TASK_MAIN_TYPE"
        const val TASK_SUB_TYPE = "TASK_SUB_TYPE"

        const val TYPE_SHORT_TERM = 1

        const val TYPE_LONG_TERM = 2

        fun newInstance(type: Int): PunchFragment {
            val fragment = PunchFragment()
            val bundle = Bundle()
            bundle.putInt(TASK_MAIN_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }

        /**
         * selectPage tests against these, not TYPE_SHORT_TERM or TYPE_LONG_TERM, though both pairs
         * use the values 1 and 2.
         */
        const val TYPE_GET_UP_EARLY = 1

        const val TYPE_STAY_UP_LATE = 2
    }


    override fun initPresenter(): PunchPresenter {
        return PunchPresenter(this)
    }


    override fun setLayoutId(): Int {
        return R.layout.fragment_punch
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws when the fragment has no arguments. A bundle without the key gives 0, which
        // selectPage sends to the second page.
        type = arguments?.getInt(TASK_MAIN_TYPE)!!
    }

    override fun initView() {

        iv_toolbar_back.setOnClickListener { mActivity.finish() }
        tv_toolbar_title.setText(R.string.punch)

        // Adding order sets the page index: short term is page 0 and long term is page 1, which
        // selectPage relies on.
        fragments.add(PunchListFragment.newInstance(TYPE_SHORT_TERM))
        fragments.add(PunchListFragment.newInstance(TYPE_LONG_TERM))

        punchPagerAdapter = PunchPagerAdapter(
            childFragmentManager,
            fragments
        )
        vp_punch.adapter = punchPagerAdapter
        commonNavigator = CommonNavigator(mActivity)
        navigatorAdapter = PunchTitleAdapter()
        navigatorAdapter.setOnPagerTitleClickListener(object : PunchTitleAdapter.OnTitleClickListener {
            override fun onClick(position: Int) {
                vp_punch.currentItem = position
            }

        })

        commonNavigator.adapter = navigatorAdapter
        magic_indicator.navigator = commonNavigator
        // Swipes update the indicator through this binding, and title clicks move the pager
        // through the listener above.
        ViewPagerHelper.bind(magic_indicator, vp_punch)

        selectPage(type)
    }

    /**
     * Any value other than TYPE_GET_UP_EARLY selects page 1, so both 2 and 0 open the long-term
     * page. The pager must already have its adapter.
     */
    fun selectPage(type: Int) {
        if (type == TYPE_GET_UP_EARLY) {
            vp_punch.currentItem = 0
        } else {
            vp_punch.currentItem = 1
        }

    }


    override fun onDestroy() {
        super.onDestroy()
        // The safe call means nothing runs when no ad object exists or b() returns null.
        if (mATNative?.b() != null) {
            mATNative!!.b().a()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
