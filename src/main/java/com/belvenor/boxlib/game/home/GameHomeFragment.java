/*
 * Shows a home screen with two pages, a hall page and a participated page, in a pager switched by
 * two text tabs. newInstance stores a jump index in the arguments, and onCreate reads it back.
 * initView then passes it to the hall page while building the pager, so view setup relies on
 * onCreate having run first. Tab clicks restyle both tabs and change page without animation, and
 * each page change asks the pager to lay out again. Five quick taps on the hall tab toggle
 * logging.
 */
package com.belvenor.boxlib.game.home;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.game.home.hall.HallFragment;
import com.belvenor.boxlib.game.home.participate.ParticipateFragment;
import com.belvenor.boxlib.view.FragmentPagerAdapter;
import com.belvenor.boxlib.view.SelfHeightViewPager;

import app.util.AppUtils;
import app.util.JqLog;
import app.presenter.HomeRequestFacade;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页
 */
public class GameHomeFragment extends BaseFragment<HomeRequestFacade> implements View.OnClickListener {
    public SelfHeightViewPager viewPager;
    public TextView hallTab, participatedTab;


    public FragmentPagerAdapter pagerAdapter;
    public List<BaseFragment> fragments = new ArrayList<>();

    /**
     * Stays 0 until onCreate copies it from the arguments, and only the hall page receives it.
     */
    public int jumpIndex = 0;

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_home;
    }

    @Override
    public HomeRequestFacade createPresenter() {
        return new HomeRequestFacade();
    }

    /**
     * @param jumpIndex 传给大厅页的跳转参数
     * @return 带跳转参数的实例
     */
    public static GameHomeFragment newInstance(int jumpIndex) {
        GameHomeFragment gameActivityFragment = new GameHomeFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate, and the fragment must be built here so that
        // getArguments() has a bundle there.
        bundle.putInt("KEY_KEY_JUMP", jumpIndex);
        gameActivityFragment.setArguments(bundle);
        return gameActivityFragment;
    }

    public void selectHallTab() {
        //切换到当前小页卡不在处理
        if (viewPager.getCurrentItem() == 0) {
            return;
        }
        hallTab.setBackgroundColor(AppUtils.getColorById(R.color.common_color_FF8100));
        hallTab.setTextColor(AppUtils.getColorById(R.color.common_color_White));
        participatedTab.setBackgroundColor(AppUtils.getColorById(R.color.common_color_White));
        participatedTab.setTextColor(AppUtils.getColorById(R.color.common_color_999));
        // Passing false turns off the slide animation, and the page change still reaches
        // onPageSelected, which triggers the re-layout.
        viewPager.setCurrentItem(0,false);
    }

    public final void selectParticipatedTab() {
        //切换到当前小页卡不在处理
        if (viewPager.getCurrentItem() == 1) {
            return;
        }
        hallTab.setBackgroundColor(AppUtils.getColorById(R.color.common_color_White));
        hallTab.setTextColor(AppUtils.getColorById(R.color.common_color_999));
        participatedTab.setBackgroundColor(AppUtils.getColorById(R.color.common_color_FF8100));
        participatedTab.setTextColor(AppUtils.getColorById(R.color.common_color_White));
        viewPager.setCurrentItem(1,false);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.jqBox_tv_home_demo_hall) {
            selectHallTab();
            // The tap is counted even when the hall page is already shown, because checkRapidClick
            // runs whether or not selectHallTab returned early.
            checkRapidClick();
        } else if (i == R.id.jqBox_tv_home_i_participated) {
            selectParticipatedTab();

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        jumpIndex = getArguments().getInt("KEY_KEY_JUMP");
    }

    /**
     * Holds the five most recent hall-tab tap times in uptime milliseconds, with the oldest at
     * index 0. The starting zeros keep the check from passing until five taps are stored.
     */
    public long[] clickTimes = new long[5];

    public final void checkRapidClick() {
        //启动日志
        System.arraycopy(clickTimes, 1, clickTimes, 0, clickTimes.length - 1);
        //实现左移，然后最后一个位置更新距离开机的时间，如果最后一个时间和最开始时间不超过1000，即连续5次点击
        clickTimes[clickTimes.length - 1] = SystemClock.uptimeMillis();
        // For example, taps at uptimes 5000, 5200, 5400, 5600 and 5800 leave 5000 at index 0, and
        // 5800 minus 5000 is 800, so logging toggles. If the first tap were at 4700, the gap would
        // be 1100 and nothing would happen.
        if (SystemClock.uptimeMillis() - clickTimes[0] <= 1000) {
            JqLog.toggleLog();
        }
    }

    @Override
    public void initView(View view) {
        viewPager = view.findViewById(R.id.jqBox_vp_home);
        hallTab = view.findViewById(R.id.jqBox_tv_home_demo_hall);
        participatedTab = view.findViewById(R.id.jqBox_tv_home_i_participated);
        // Clearing first keeps the list at exactly two pages if initView runs again for a new
        // view.
        fragments.clear();
        fragments.add(HallFragment.newInstance(jumpIndex));
        fragments.add(new ParticipateFragment());
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                //利用getViewPager拿到实时的viewPager，动态调用requestLayout重新计算高度，从而实现viewPager高度的动态变化
                getViewPager(GameHomeFragment.this).requestLayout();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        hallTab.setOnClickListener(this);
        participatedTab.setOnClickListener(this);

    }

    /**
     * Gives the listener the fragment's current viewPager field rather than a reference captured
     * earlier.
     */
    public static SelfHeightViewPager getViewPager(GameHomeFragment gameHomeFragment) {
        return gameHomeFragment.viewPager;
    }
}
