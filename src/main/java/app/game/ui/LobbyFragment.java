/*
 * Game lobby screen. On first view it wires pull-to-refresh, retry, the title bar, the category
 * tabs, the list and search clicks, then creates a GameHallPresenterImpl and starts a load. The
 * presenter hands a LobbyBean to showLobby. showLobby fills two banner slots from the ad spaces,
 * builds one tab per category and shows the first category's games. The categories and adverts
 * fields keep the last loaded data, which the tab, search and banner handlers read later.
 * firstLoad decides whether a result hides the loading view or ends a pull refresh with a toast.
 */
package app.game.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.AppConfig;
import app.base.BaseFragment2;
import app.common.ClickUtils;
import app.download.DownloadTasks;
import app.permission.DeviceUtils;
import app.reward.adapter.GameLobbyAdapter;
import app.ui.decoration.ListDividerDecoration;
import app.ui.listener.OnItemClickListener2;
import app.ui.refresh.layout.RefreshLayout;
import app.ui.refresh.listener.RefreshListener;
import app.welfare.GameHallPresenter;
import app.welfare.GameHallPresenterImpl;
import app.welfare.GameHallView;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.bean.AdvertBean;
import com.valmeren.boxsdk.bean.GameData;
import com.valmeren.boxsdk.bean.LobbyBean;
import com.bumptech.glide.Glide;
import com.valmeren.boxsdk.views.DTabLayout;
import com.valmeren.boxsdk.views.EmptyView;
import com.valmeren.boxsdk.views.LoadRetryView;
import com.valmeren.boxsdk.views.SmartRefreshView;
import com.valmeren.boxsdk.views.roundedimageview.RoundedImageView;
import com.valmeren.boxsdk.views.titlebar.DddTitleBar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 游戏大厅，这里主要是按分类来展示试玩广告的信息，并且需要支持下拉刷新
 */
public class LobbyFragment extends BaseFragment2 implements GameHallView, View.OnClickListener {
    // Fields
    public DddTitleBar titleBar;
    public LoadRetryView loadView;
    public SmartRefreshView refreshLayout;
    public TextView searchView, banner1Text, banner2Text;
    public RoundedImageView banner1, banner2;
    public DTabLayout tabLayout;
    public EmptyView emptyView;
    public RecyclerView recyclerView;
    public GameLobbyAdapter adapter;
    /**
     * Declared as the interface type, but cast to GameHallPresenterImpl wherever a load starts or
     * its tag is cancelled.
     */
    public GameHallPresenter presenter;

    public List<LobbyBean.CategoryData> categories; // 所有的游戏分类
    public List<AdvertBean> adverts; // 广告位
    public int selectedIndex = 0; // 当前选中的游戏分类的下标
    public boolean firstLoad = true; // 首次加载的标识符

    // Methods
    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ddd_game_lobby_frg;
    }

    @Override
    public void onFirstVisible() {
        refreshLayout.refreshListener = new RefreshListener() {
            @Override
            public void onPullRefresh(RefreshLayout layout) {
                // Cleared before reloading so that showLobby treats the coming result as a
                // refresh: it shows a toast and stops the pull animation instead of hiding
                // loadView.
                firstLoad = false;
                ((GameHallPresenterImpl) presenter).loadGameHall();
            }
        };

        // 按宽度设置广告图片的比例
        banner1.a(RoundedImageView.b.WIDTH, 1.5315f);
        banner2.a(RoundedImageView.b.WIDTH, 1.5315f);

        // 设置内容Recycler
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ListDividerDecoration itemDecoration = new ListDividerDecoration(activity, 0);
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setLayoutManager(layoutManager);
        emptyView.setDataView(recyclerView);
        adapter = new GameLobbyAdapter(activity);
        // No games until showLobby runs; updateEmptyState counts null as empty.
        adapter.games = null;
        recyclerView.setAdapter(adapter);

        // A getIsMSys() value of 0 hides the title bar's right text; any other value shows it.
        if (AppConfig.getUser().getIsMSys() == 0) {
            titleBar.getRightTextView().setVisibility(View.GONE);
        } else {
            titleBar.getRightTextView().setVisibility(View.VISIBLE);
        }
        // titlView设置
        titleBar.setListener(new DddTitleBar.TitleViewResultListener() {
            @Override
            public void onTitleViewResultListener(View view, int action, String extra) {
                // Action 2 leaves through goBack. Action 3 swaps the content frame to
                // MoreGamesFragment. Other actions are ignored.
                if (action == 2) {
                    goBack();
                } else if (action == 3) {
                    MoreGamesFragment moreGamesFragment = new MoreGamesFragment();
                    DeviceUtils.replaceFragment(getFragmentManager(), moreGamesFragment, R.id.content_frg);
                }
            }
        });
        // 加载失败重试
        loadView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // firstLoad is left unchanged here, so a retry after a failed first load still
                // ends by hiding loadView.
                loadView.showLoading();
                ((GameHallPresenterImpl) presenter).loadGameHall();
            }
        });

        // 设置分类Tab的切换监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // showLobby adds one tab per category in list order, so the tab position indexes
                // categories directly.
                selectedIndex = tab.getPosition();
                adapter.games = categories.get(selectedIndex).getAdvertList();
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

        // 设置游戏列表的点击监听器
        adapter.listener = new OnItemClickListener2() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes the list of the category shown now, and its advert id is
                // passed under the "id" key.
                String id = adapter.games.get(position).getAdvertId();
                Bundle args = new Bundle();
                args.putString("id", id);
                GameDetailFragment2 detailFragment = new GameDetailFragment2();
                detailFragment.setArguments(args);
                DeviceUtils.replaceFragment(getFragmentManager(), detailFragment, R.id.content_frg);
            }
        };

        // 设置搜索监听器
        searchView.setOnClickListener(this);

        // 初始化任务控制器
        presenter = new GameHallPresenterImpl(this);

        // 启动请求任务
        loadView.showLoading();
        ((GameHallPresenterImpl) presenter).loadGameHall();
    }

    @Override
    public void initView(View rootView) {
        // Looks up every view the fragment uses; onFirstVisible relies on these fields being set.
        titleBar = (DddTitleBar) rootView.findViewById(R.id.title_bar);
        loadView = (LoadRetryView) rootView.findViewById(R.id.load_view);
        refreshLayout = (SmartRefreshView) rootView.findViewById(R.id.refresh_view);
        searchView = (TextView) rootView.findViewById(R.id.search_tv);
        banner1 = (RoundedImageView) rootView.findViewById(R.id.ad1_iv);
        banner2 = (RoundedImageView) rootView.findViewById(R.id.ad2_iv);
        banner1Text = (TextView) rootView.findViewById(R.id.ad1_tv);
        banner2Text = (TextView) rootView.findViewById(R.id.ad2_tv);
        tabLayout = (DTabLayout) rootView.findViewById(R.id.tab_layout);
        emptyView = (EmptyView) rootView.findViewById(R.id.empty_view);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.data_rv);
    }

    public void showLobby(LobbyBean bean) {
        // 隐藏加载图标
        if (firstLoad) {
            loadView.setVisibility(View.GONE);
        } else {
            showToast("刷新成功");
            refreshLayout.finishRefresh();
        }

        // 配置广告位
        adverts = bean.getAdSpaces();
        // The banners are filled only when at least two ad spaces exist. With zero or one, the
        // banners and their click listeners are left as they were.
        if (adverts != null && adverts.size() >= 2) {
            AdvertBean ad1 = adverts.get(0);
            // Without an image the placeholder tile carries the ad space's name.
            banner1Text.setText(TextUtils.isEmpty(ad1.getImg()) ? ad1.getAdSpaceName() : "");
            if (!TextUtils.isEmpty(ad1.getImg())) {
                // Glide shows the default banner drawable while loading and again if the load
                // fails.
                Glide.with(getContext())
                        .load(ad1.getImg())
                        .placeholder(R.drawable.ddd_icon_main_banner_def)
                        .error(R.drawable.ddd_icon_main_banner_def)
                        .into(banner1);
            }
            AdvertBean ad2 = adverts.get(1);
            banner2Text.setText(TextUtils.isEmpty(ad2.getImg()) ? ad2.getAdSpaceName() : "");
            if (!TextUtils.isEmpty(ad2.getImg())) {
                Glide.with(getContext())
                        .load(ad2.getImg())
                        .placeholder(R.drawable.ddd_icon_main_banner_def)
                        .error(R.drawable.ddd_icon_main_banner_def)
                        .into(banner2);
            }
            banner1.setOnClickListener(this);
            banner2.setOnClickListener(this);
        }

        // 配置分类Tab
        categories = bean.getCategoryList();
        // Old tabs are removed so a refresh does not append duplicates. Adding the first new tab
        // selects it and runs onTabSelected, which reads the categories assigned just above, so
        // that assignment must come first.
        tabLayout.removeAllTabs();
        for (int i = 0; i < categories.size(); i++) {
            tabLayout.addTab(tabLayout.newTab().setText(categories.get(i).getCategoryName()));
        }
        // More than four categories give a scrollable, centred strip, and four or fewer fill the
        // width in fixed mode. For example, 5 categories give MODE_SCROLLABLE and 3 give
        // MODE_FIXED.
        if (tabLayout.getTabCount() > 4) {
            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
        } else {
            tabLayout.setTabMode(TabLayout.MODE_FIXED);
            tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        }
        // Passes the same threshold of 4 on to DTabLayout.
        tabLayout.setFixedCount(4);

        // 配置游戏列表
        if (categories.size() > 0) {
            adapter.games = categories.get(0).getAdvertList();
            updateEmptyState();
            adapter.notifyDataSetChanged();
        }
    }

    // 更新空提示 UI
    public final void updateEmptyState() {
        // A null list and an empty list both show the empty view.
        if (adapter.games == null || adapter.games.isEmpty()) {
            emptyView.showEmpty();
        } else {
            emptyView.showContent();
        }
    }

    @Override
    public void onClick(View v) {
        // Every click goes through ClickUtils.isValidClick first; a rejected click does nothing.
        if (!ClickUtils.isValidClick(v)) return;
        if (v == searchView) {
            // 点击搜索框，打开一个列表
            CategoryFragment categoryFragment = new CategoryFragment();
            // With no categories loaded, CategoryFragment opens with nothing added to its games.
            if (categories != null && !categories.isEmpty()){
                // 组合所有的内容
                List<String> arr = new ArrayList<>();
                for (int i = 0; i < categories.size(); i++) {
                    LobbyBean.CategoryData data = categories.get(i);
                    // Null categories and null advert lists are skipped.
                    if (data == null || data.getAdvertList() == null) continue;
                    for (int j = 0; j < data.getAdvertList().size(); j++) {
                        // arr holds the ids already taken, so a game listed under several
                        // categories is added once, in first-seen order. For example, ids A,B in
                        // one category and B,C in the next give A,B,C.
                        String id = ((GameData) data.getAdvertList().get(j)).getAdvertId();
                        if (arr.contains(id)) continue;
                        categoryFragment.games.add(data.getAdvertList().get(j));
                        arr.add(id);
                    }
                }
            }
            DeviceUtils.replaceFragment(getFragmentManager(), categoryFragment, R.id.content_frg);
        } else if (v == banner1) {
            // 点击广告1
            if (adverts == null || adverts.size() <= 0) return;
            // The size checks guard the index: banner1 needs at least one ad space, and banner2
            // needs at least two.
            AdvertBean advert = adverts.get(0);
            openAdvert(advert);
        } else if (v == banner2) {
            // 点击广告2
            if (adverts == null || adverts.size() <= 1) return;
            AdvertBean advert = adverts.get(1);
            openAdvert(advert);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Cancels the download tasks registered under the presenter's tag before the fragment
            // is torn down.
            DownloadTasks.cancel(((GameHallPresenterImpl) presenter).tag);
        }
        super.onDestroy();
    }

    // 打开活动广告
    public final void openAdvert(AdvertBean advert) {
        if (advert == null) return;
        // Dispatches on the ad space type. "app_page" opens the game detail by advert id,
        // "daily_welfare" swaps in DailyWelfareActivity, and "h5_page" opens jumpUrl in the
        // browser. Calling equals on the literal means a null or unknown type does nothing.
        if ("app_page".equals(advert.getAdSpaceType())) {
            // 打开游戏试玩类
            String id = advert.getAdvertId();
            // A null or empty id shows an error toast and stops, instead of opening a detail
            // screen with no id.
            if (TextUtils.isEmpty(id)) {
                showToast("数据异常");
                return;
            }
            Bundle args = new Bundle();
            args.putString("id", id);
            GameDetailFragment2 fragment = new GameDetailFragment2();
            fragment.setArguments(args);
            DeviceUtils.replaceFragment(getFragmentManager(), fragment, R.id.content_frg);
        } else if ("daily_welfare".equals(advert.getAdSpaceType())) {
            // 打开每日福利
            DailyWelfareActivity dailyFragment = new DailyWelfareActivity();
            DeviceUtils.replaceFragment(getFragmentManager(), dailyFragment, R.id.content_frg);
        } else if ("h5_page".equals(advert.getAdSpaceType())) {
            // 打开外部浏览器
            DeviceUtils.openBrowser(activity, advert.getJumpUrl());
        }
    }
}
