/*
 * Shows the user's participation records grouped into category tabs, the user's coin total and a
 * four-column grid of recommended games. JoinRecordPresenterImpl loads the records and calls
 * showRecords, which rebuilds the tabs and shows the first category. After that, the tab listener
 * swaps the list using the records field. A separate RecommendPresenter is asked to load each time
 * the fragment becomes visible. Its tasks are cancelled when the fragment goes invisible or is
 * destroyed. firstLoad tells showRecords whether to hide loadView or to end a pull refresh with a
 * toast.
 */
package app.game.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppConfig;
import app.base.BaseFragment2;
import app.download.DownloadTasks;
import app.permission.DeviceUtils;
import app.reward.adapter.RecommendAdapter;
import app.reward.adapter.TakeRecordAdapter;
import app.ui.decoration.GridSpaceDecoration;
import app.ui.decoration.ListDividerDecoration;
import app.ui.listener.OnItemClickListener2;
import app.ui.refresh.layout.RefreshLayout;
import app.ui.refresh.listener.RefreshListener;
import app.welfare.JoinRecordPresenter;
import app.welfare.JoinRecordPresenterImpl;
import app.welfare.JoinRecordView;
import app.welfare.RecommendPresenter;
import app.welfare.RecommendView;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.bean.TakeBean;
import com.valmeren.boxsdk.views.DTabLayout;
import com.valmeren.boxsdk.views.EmptyView;
import com.valmeren.boxsdk.views.LoadRetryView;
import com.valmeren.boxsdk.views.SmartRefreshView;
import com.valmeren.boxsdk.views.titlebar.DddTitleBar;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

/**
 * 游戏的参与个人记录 Fragment
 */
public class TakeFragment extends BaseFragment2 implements JoinRecordView, RecommendView, View.OnClickListener {
    // Fields
    public DddTitleBar titleBar;
    public TextView gainView;
    public LoadRetryView loadView;
    public SmartRefreshView refreshLayout;
    public DTabLayout tabLayout;
    public RecyclerView recyclerView, recommendView;
    public EmptyView emptyView;
    public TakeRecordAdapter adapter;
    /**
     * One entry per tab, in tab order; set by showRecords and read by the tab listener.
     */
    public List<TakeBean> records;
    public JoinRecordPresenter presenter;
    public RecommendAdapter recommendAdapter;
    public RecommendPresenter recommendPresenter;
    public int selectedIndex = 0;
    public boolean firstLoad = true;

    // Methods
    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ddd_game_take_frg;
    }

    @Override
    public void onFirstVisible() {
        refreshLayout.refreshListener = new RefreshListener() {
            @Override
            public void onPullRefresh(RefreshLayout layout) {
                // Any result after this point counts as a refresh, so showRecords will toast and
                // stop the pull animation instead of hiding loadView.
                firstLoad = false;
                ((JoinRecordPresenterImpl) presenter).loadJoinRecords();
            }
        };
        // 设置内容Recycler
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ListDividerDecoration itemDecoration = new ListDividerDecoration(activity, 0);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        emptyView.setDataView(recyclerView);
        adapter = new TakeRecordAdapter(activity);
        // Empty until showRecords runs; updateEmptyState counts null as empty.
        adapter.games = null;
        recyclerView.setAdapter(adapter);

        // 设置游戏列表的点击监听器
        adapter.listener = new OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                String id = adapter.games.get(position).getAdvertId();
                Bundle args = new Bundle();
                args.putString("id", id);
                GameDetailFragment2 detailFragment = new GameDetailFragment2();
                detailFragment.setArguments(args);
                DeviceUtils.replaceFragment(getFragmentManager(), detailFragment, R.id.content_frg);
            }
        };

        // 显示用户信息
        gainView.setText(AppConfig.getUser().getTotalCoin() + AppConfig.getUser().getUnit());

        // 更多试玩配置
        GridLayoutManager layoutManager2 = new GridLayoutManager(activity, 4);
        int space = DeviceUtils.dpToPx(activity, 8.0f);
        GridSpaceDecoration itemDecoration2 = new GridSpaceDecoration(space, space);
        recommendView.addItemDecoration(itemDecoration2);
        recommendView.setLayoutManager(layoutManager2);
        recommendAdapter = new RecommendAdapter(activity);
        // The grid shows AppConfig.gameList; the recommend loads themselves start from onVisible.
        recommendAdapter.games = AppConfig.gameList;
        recommendView.setAdapter(recommendAdapter);

        // 设置游戏列表的点击监听器
        recommendAdapter.listener = new OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                String id = recommendAdapter.games.get(position).getAdvertId();
                Bundle args = new Bundle();
                args.putString("id", id);
                GameDetailFragment2 detailFragment = new GameDetailFragment2();
                detailFragment.setArguments(args);
                DeviceUtils.replaceFragment(getFragmentManager(), detailFragment, R.id.content_frg);
            }
        };

        // titlView设置
        titleBar.setListener(new DddTitleBar.TitleViewResultListener() {
            @Override
            public void onTitleViewResultListener(View view, int action, String extra) {
                // Only action 3 is handled, and it opens BookContract in the content frame. Other
                // actions are ignored.
                if (action == 3) {
                    BookContract bookContract = new BookContract();
                    DeviceUtils.replaceFragment(getFragmentManager(), bookContract, R.id.content_frg);
                }
            }
        });

        // 设置分类Tab的切换监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // showRecords adds one tab per record in order, so the tab position indexes
                // records directly.
                selectedIndex = tab.getPosition();
                adapter.games = records.get(selectedIndex).getJoinRecordVoList();
                updateEmptyState();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        // 加载失败重试
        loadView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry leaves firstLoad as it is, so a result after a failed first load still
                // hides loadView.
                loadView.showLoading();
                ((JoinRecordPresenterImpl) presenter).loadJoinRecords();
            }
        });

        // 加载数据
        recommendPresenter = new RecommendPresenter(this);
        presenter = new JoinRecordPresenterImpl(this);
        loadView.showLoading();
        ((JoinRecordPresenterImpl) presenter).loadJoinRecords();
    }

    @Override
    public void initView(View rootView) {
        titleBar = (DddTitleBar) rootView.findViewById(R.id.title_bar);
        // Looks up every view onFirstVisible and the show methods use.
        gainView = rootView.findViewById(R.id.gain_tv);
        loadView = rootView.findViewById(R.id.load_view);
        refreshLayout = rootView.findViewById(R.id.refresh_view);
        tabLayout = rootView.findViewById(R.id.tab_layout);
        recyclerView = rootView.findViewById(R.id.data_rv);
        emptyView = rootView.findViewById(R.id.empty_view);
        recommendView = rootView.findViewById(R.id.recommend_rv);
    }

    @Override
    public void onVisible() {
        // Asks for recommendations each time the fragment becomes visible; onInvisible cancels any
        // load still running.
        recommendPresenter.loadRecommend();
    }

    @Override
    public void onInvisible() {
        if (recommendPresenter != null) {
            // The null check covers the fragment turning invisible before onFirstVisible has
            // created the presenter.
            DownloadTasks.cancel(recommendPresenter.tag);
        }
    }

    /**
     * Takes the loaded records and rebuilds the tabs and list from them.
     */
    public void showRecords(List<TakeBean> list) {
        // 隐藏加载图标
        if (firstLoad) {
            loadView.setVisibility(View.GONE);
        } else {
            showToast("刷新成功");
            refreshLayout.finishRefresh();
        }

        // 配置游戏列表
        records = list;
        // Adding the first new tab selects it and runs onTabSelected, which reads records, so
        // records must be assigned before the tabs are added.
        tabLayout.removeAllTabs();
        for (int i = 0; i < records.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(records.get(i).getCategoryName()));
        }
        // The same four-tab threshold as the lobby: for example, 6 categories scroll and 2 fill
        // the width.
        if (tabLayout.getTabCount() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        tabLayout.setFixedCount(4);

        // 配置游戏列表
        if (records.size() > 0) {
            adapter.games = records.get(0).getJoinRecordVoList();
        } else {
            adapter.games = null;
        }
        updateEmptyState();
        adapter.notifyDataSetChanged();
    }

    /**
     * Only refreshes the coin total at the top; loadView and the list are not touched.
     */
    @Override
    public void showRetry() {
        // 显示当前用户余额
        gainView.setText(AppConfig.getUser().getTotalCoin() + AppConfig.getUser().getUnit());
    }

    @Override
    public void hideLoading() {

    }

    // 更新空提示 UI
    public final void updateEmptyState() {
        if (adapter.games == null || adapter.games.isEmpty()) {
            emptyView.showEmpty();
        } else {
            emptyView.showContent();
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public Context getViewContext() {
        return activity;
    }

    @Override
    public void onDestroy() {
        // Cancels the pending tasks of both presenters by tag. Each is null-checked because
        // onFirstVisible may never have run.
        if (presenter != null) {
            DownloadTasks.cancel(((JoinRecordPresenterImpl) presenter).tag);
        }
        if (recommendPresenter != null) {
            DownloadTasks.cancel(recommendPresenter.tag);
        }
        super.onDestroy();
    }
}
