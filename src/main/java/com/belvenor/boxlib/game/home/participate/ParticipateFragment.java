/*
 * Shows the user's participation summary and a tabbed pager of award lists, loaded through
 * JoinPresenter when the view is set up and again on each pull to refresh. onJoinSuccess gets a
 * participation and a hall response together: it stores uid, unit and exchange rate in AppConfig,
 * which XwListAdapter reads when formatting amounts, updates the earned text and withdraw button,
 * and gathers hall awards. The first response with categories builds one ParticipateListFragment
 * page and tab per category; later responses push new task lists into those pages by index. Clicks
 * lead to the reward record, withdraw, or the parent's hall tab.
 */
package com.belvenor.boxlib.game.home.participate;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultHall;
import com.belvenor.boxlib.bean.result.ResultParticipate;
import com.belvenor.boxlib.game.GameActivity;
import com.belvenor.boxlib.game.home.GameHomeFragment;
import com.belvenor.boxlib.game.home.participate.list.ParticipateListFragment;
import com.belvenor.boxlib.view.FragmentPagerAdapter;
import com.belvenor.lightgame.view.VpSwipeRefreshLayout;

import app.config.AppConfig;
import app.hall.join.JoinPresenter;
import app.hall.join.JoinView;
import app.util.AppUtils;
import app.util.ToastUtils;
import do_.do_.do_.ui.TabTitleAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

public class ParticipateFragment extends BaseFragment<JoinPresenter> implements View.OnClickListener, JoinView {
    public LinearLayout recordLayout;
    public LinearLayout progressLayout;
    public LinearLayout tipsLayout;
    public VpSwipeRefreshLayout refreshLayout;
    public MagicIndicator magicIndicator;
    public ViewPager viewPager;

    public TextView earnedView;
    public TextView withdrawView;
    public TextView involvedNowView;

    public CommonNavigator navigator;
    public TabTitleAdapter indicatorAdapter;
    public FragmentPagerAdapter pagerAdapter;
    public List<BaseFragment> fragments = new ArrayList<>();
    public List<String> titles = new ArrayList<>();
    public List<ResultHall.DataBean.CatesBean.AwardsBean> awards = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_home_participate;
    }

    @Override
    public void initView(View parent) {
        refreshLayout = parent.findViewById(R.id.jqBox_srl_participate);
        progressLayout = parent.findViewById(R.id.jqBox_ll_participate_progress);
        magicIndicator = parent.findViewById(R.id.jqBox_magic_indicator);
        viewPager = parent.findViewById(R.id.jqBox_vp_participate);

        earnedView = parent.findViewById(R.id.jqBox_tv_participate_earned);
        withdrawView = parent.findViewById(R.id.jqBox_tv_participate_withdraw);
        recordLayout = parent.findViewById(R.id.jqBox_ll_participate_record);
        tipsLayout = parent.findViewById(R.id.jqBox_ll_participate_tips);
        involvedNowView = parent.findViewById(R.id.jqBox_tv_participate_involved_now);

        // All three views share onClick, which tells them apart by view id.
        recordLayout.setOnClickListener(this);
        withdrawView.setOnClickListener(this);
        involvedNowView.setOnClickListener(this);

        // A pull repeats the same load as initView; onJoinSuccess or showToast ends the spinner.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadJoinData();
            }
        });

        presenter.loadJoinData();
    }

    @Override
    public JoinPresenter createPresenter() {
        return new JoinPresenter(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jqBox_ll_participate_record) {
            GameActivity.startRewardRecord(activity);
        } else if (v.getId() == R.id.jqBox_tv_participate_withdraw) {
            GameActivity.startWithdraw(activity);
        } else if (v.getId() == R.id.jqBox_tv_participate_involved_now) {
            // The parent must be a GameHomeFragment; the cast asks it to switch to its hall tab.
            assert getParentFragment() != null;
            ((GameHomeFragment) getParentFragment()).selectHallTab();
        }
    }

    @Override
    public void onJoinSuccess(ResultParticipate.DataBean participate, ResultHall.DataBean hall) {
        // Hides the first-load progress; after the first success in a given view it is already
        // gone.
        if (progressLayout.getVisibility() == View.VISIBLE) {
            progressLayout.setVisibility(View.GONE);
        }
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }

        // These globals are overwritten on every success, so later readers see the latest
        // response's values.
        AppConfig.uid = participate.getUid();
        AppConfig.unit = participate.getUnit();
        AppConfig.exRate = participate.getExRate();

        // Withdraw shows only when mSystem is exactly 1; any other value hides it.
        if (participate.getmSystem() == 1) {
            withdrawView.setVisibility(View.VISIBLE);
        } else {
            withdrawView.setVisibility(View.GONE);
        }

        earnedView.setText(AppUtils.formatMoney(participate.getEarned(), 0));

        // collect at most 8 hall awards for the list pages
        awards.clear();
        // E.g. categories with 5 and 6 awards give all 5 from the first and the first 3 from the
        // second; the loops still visit every award but add none past 8.
        for (ResultHall.DataBean.CatesBean bean : hall.getCates()) {
            for (ResultHall.DataBean.CatesBean.AwardsBean awardsBean : bean.getAwards()) {
                if (awards.size() < 8) awards.add(awardsBean);
            }
        }

        // Pages and tabs are built once, in the order of participate's categories, and are
        // attached again whenever the view is new. If the first response had no categories,
        // this branch runs again on the next load.
        if (fragments.isEmpty() || viewPager.getAdapter() == null) {
            if (fragments.isEmpty()) {
                for (ResultParticipate.DataBean.AwardsBeanX bean : participate.getAwards()) {
                    titles.add(bean.getCateName());
                    // Each page gets its category's awards plus this fragment's awards list
                    // object, which is cleared and refilled on each response.
                    fragments.add(ParticipateListFragment.newInstance(bean.getAwards(), awards));
                }
            }

            // Uses the child fragment manager, since the pages are nested inside this fragment.
            pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager(), fragments);
            viewPager.setAdapter(pagerAdapter);

            navigator = new CommonNavigator(activity);
            indicatorAdapter = new TabTitleAdapter(titles);
            indicatorAdapter.setOnTabClickListener(new TabTitleAdapter.OnTabClickListener() {
                @Override
                public void onTabClick(int index) {
                    viewPager.setCurrentItem(index);
                }
            });
            navigator.setAdapter(indicatorAdapter);
            magicIndicator.setNavigator(navigator);
            // Keeps the indicator in step with swipes; the tab click listener covers the other
            // direction.
            ViewPagerHelper.bind(magicIndicator, viewPager);
        } else {
            // A refresh matches pages to categories by index. The response must keep the first
            // build's order, pages past the response's categories keep their data, and any extra
            // categories get no page.
            for (int i = 0; i < fragments.size() && i < participate.getAwards().size(); i++) {
                ((ParticipateListFragment) fragments.get(i)).refreshTaskList(
                        participate.getAwards().get(i).getAwards());
            }
        }

        // Tips show while no pages exist, as when every response so far had no categories.
        if (fragments.isEmpty()) {
            tipsLayout.setVisibility(View.VISIBLE);
        } else {
            tipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showToast(String message) {
        // Ends a pull refresh before showing the message, since this is also the failure path.
        if (refreshLayout.isRefreshing()) {
            refreshLayout.setRefreshing(false);
        }
        ToastUtils.showToast(message);
    }
}
