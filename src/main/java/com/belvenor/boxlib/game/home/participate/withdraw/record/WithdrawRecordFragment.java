/*
 * Builds a withdrawal-history screen with two tabs. Each tab holds a WithdrawRecordListFragment,
 * created with record type 1 or 2, inside a ViewPager, and a MagicIndicator tab strip labels the
 * pages. Tapping a tab moves the pager, and ViewPagerHelper.bind keeps the strip in step when the
 * user swipes. The titles and fragments lists are parallel: the title at index i labels the page
 * at index i. The back button finishes the host activity.
 */
package com.belvenor.boxlib.game.home.participate.withdraw.record;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.game.home.participate.withdraw.record.list.WithdrawRecordListFragment;
import com.belvenor.boxlib.view.FragmentPagerAdapter;

import app.util.AppUtils;
import do_.do_.do_.ui.TabTitleAdapter;
import account.withdraw.WithdrawPresenter;
import account.withdraw.WithdrawView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Description:提现记录
 */
public class WithdrawRecordFragment extends BaseFragment<WithdrawPresenter> implements View.OnClickListener, WithdrawView {

    public RelativeLayout backLayout;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;
    /**
     * Page fragments, in the same order as titles. The pager adapter and the tab adapter index
     * into the two lists separately, so their orders must stay aligned.
     */
    public List<BaseFragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public CommonNavigator commonNavigator;
    public FragmentPagerAdapter pagerAdapter;
    public TabTitleAdapter navigatorAdapter;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jqBox_rl_withdraw_record_back) {
            activity.finish();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_withdraw_record;
    }

    @Override
    public void initView(View v) {
        backLayout = v.findViewById(R.id.jqBox_rl_withdraw_record_back);
        magicIndicator = v.findViewById(R.id.jqBox_magic_indicator);
        viewPager = v.findViewById(R.id.jqBox_vp_withdraw_record);

        // The "completed" title comes first, so it labels the type 1 list added below, and
        // "processing" labels the type 2 list.
        titles.add(AppUtils.getStringById(R.string.completed));
        titles.add(AppUtils.getStringById(R.string.processing));
        fragments.add(WithdrawRecordListFragment.newInstance(1));
        fragments.add(WithdrawRecordListFragment.newInstance(2));

        // A child fragment manager is used because the pages are nested inside this fragment
        // rather than attached to the activity directly.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        commonNavigator = new CommonNavigator(activity);
        navigatorAdapter = new TabTitleAdapter(titles);
        // A tab tap only moves the pager. The indicator then updates through the pager binding set
        // up below.
        navigatorAdapter.setOnTabClickListener(new TabTitleAdapter.OnTabClickListener() {
            @Override
            public void onTabClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Whenever a page becomes selected, this forces the pager to measure and lay
                // itself out again.
                viewPager.requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        commonNavigator.setAdapter(navigatorAdapter);
        magicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so a swipe also moves
        // the highlighted tab.
        ViewPagerHelper.bind(magicIndicator, viewPager);

        backLayout.setOnClickListener(this);
    }

    @Override
    public WithdrawPresenter createPresenter() {
        return new WithdrawPresenter(this);
    }
}
