/*
 * Main screen of the game section. It builds two custom tabs from the parallel title and icon
 * arrays, adds the lobby and participation pages, and keeps the TabLayout and ViewPager in step in
 * both directions. Picking a tab moves the pager and records the index. Swiping the pager selects
 * the matching tab, which runs the tab listener again with the same position. initView must run
 * before onFirstVisible, because the latter uses the two views it looks up.
 */
package app.game.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import app.base.BaseFragment2;
import app.reward.adapter.TabPagerAdapter;

import com.valmeren.boxsdk.R;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏插页的主界面
 */
public class GameTabFragment extends BaseFragment2 {
    // Fields
    public static final String[] TAB_TITLES = {"试玩大厅", "我参与的"};
    /**
     * Indexed in step with TAB_TITLES. The tab loop is bounded by the titles, so both arrays must
     * keep the same length.
     */
    public static final int[] TAB_ICONS = {R.drawable.ddd_tab_game_lobby_selector, R.drawable.ddd_tab_game_take_selector};
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Index of the current page, reapplied by setCurrentItem once the adapter is set. It starts at
     * 0.
     */
    public int selectedIndex = 0;
    public List<BaseFragment2> pages = new ArrayList<>();

    // Methods
    @Override
    public void onFirstVisible() {
        // 配置 TabLayout
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            View tabView = LayoutInflater.from(activity).inflate(R.layout.ddd_game_tab_layout, null);

            TextView tv = (TextView) tabView.findViewById(R.id.tab_tv);
            ImageView iv = (ImageView) tabView.findViewById(R.id.tab_iv);
            iv.setImageResource(TAB_ICONS[i]);
            tv.setText(TAB_TITLES[i]);
            // Only the first tab starts with the selected look, matching the initial selectedIndex
            // of 0.
            tv.setSelected(i == 0);
            iv.setSelected(i == 0);

            tab.setCustomView(tabView);
            tabLayout.addTab(tab);
        }

        // 设置选择切换的监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();
                // Passing false switches the page at once, without the scroll animation.
                viewPager.setCurrentItem(position, false);
                selectedIndex = position;
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 设置 ViewPager 滑动监听器
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                // getTabAt returns null for a position with no tab, so the page count and the tab
                // count must match; both are two here.
                tab.select();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // 设置 ViewPager 加载的内容
        pages.add(new LobbyFragment());
        pages.add(new TakeFragment());
        TabPagerAdapter pagerAdapter = new TabPagerAdapter(getFragmentManager(), pages);
        // The limit equals the page count, so with two pages both stay alive and neither is
        // rebuilt when switching.
        viewPager.setOffscreenPageLimit(pages.size());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(selectedIndex);
    }

    @Override
    public void initView(View rootView) {
        viewPager = (ViewPager) rootView.findViewById(R.id.view_pager);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
    }

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ddd_game_list_frg;
    }
}
