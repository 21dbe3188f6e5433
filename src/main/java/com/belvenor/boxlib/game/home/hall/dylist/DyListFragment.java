/*
 * Shows a paged list of entries for one ad type, loaded through DyListPresenter and filtered by a
 * configured keyword. newInstance puts the ad type in the arguments, onCreate reads it, and the
 * first initView requests page 1. Results and errors arrive through showDyList, showToast,
 * showLoading and showEmptyState. Each successful result advances page, so the load-more row asks
 * for the next page. Tapping a row records it in the recent-game database and then opens the task
 * center for its advert id.
 */
package com.belvenor.boxlib.game.home.hall.dylist;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultDyList;
import com.belvenor.boxlib.game.home.hall.HallFragment;
import com.belvenor.boxlib.view.MyNestedScrollView;

import app.config.AppConfig;
import app.db.RecentGameDatabase;
import app.hall.dylist.DyListPresenter;
import app.hall.dylist.DyListView;
import app.util.AppUtils;
import app.util.TaskSdkHelper;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 娱乐大厅
 *
 */
public class DyListFragment extends BaseFragment<DyListPresenter> implements View.OnClickListener,
        DyListAdapter.OnItemClickListener2, DyListView {
    /**
     * Shared with the adapter and changed only in place, so it also survives view rebuilds and
     * backs the restored scroll position.
     */
    public List<ResultDyList.DataBean> dataList = new ArrayList<>();

    public String adType;

    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public DyListAdapter adapter;

    public LinearLayout loadMoreLayout;
    public TextView loadMoreText;

    public MyNestedScrollView scrollView;
    public boolean firstLoad = true;
    public int scrollX, scrollY;

    public static DyListFragment newInstance(String adType) {
        DyListFragment fragment = new DyListFragment();
        Bundle args = new Bundle();
        args.putString("KEY_AD_TYPE", adType);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The next page to request. It starts at 1 and rises only in showDyList, so after a failure a
     * tap on load more asks for the same page again.
     */
    public int page = 1;

    @Override
    public void OnItemClick(int position) {
        // Positions line up with dataList because filtered entries never enter it.
        ResultDyList.DataBean dataBean = dataList.get(position);
        int advertId = dataBean.getAdvert_id();

        String name = AppUtils.getStringFormat(R.string.game_period_format, new Object[]{dataBean.getTitle(), String.valueOf(dataBean.getPeriod())});
        // Built with the same formatting the row uses, so the stored rebate text matches what was
        // on screen.
        String rebate = String.valueOf(AppUtils.formatMoney(dataBean.getPrice() * AppConfig.exRate, HallFragment.AMOUNT_TYPE_DEFAULT));
        // dbHelper is created in initView, which runs before any row exists to be tapped.
        dbHelper.insertRecentGame(advertId, name, dataBean.getProduct_icon(), dataBean.getProduct_introduction(), rebate, "", "", "", 2);

        TaskSdkHelper.showTaskCenter(activity, advertId);
    }


    @Override
    public void showDyList(List<ResultDyList.DataBean> list) {
        refreshLayout.setRefreshing(false);
        loadMoreText.setText(R.string.click_load_more);

        // Page 1 replaces the list and later pages append. After the first result page becomes 2,
        // so the next result is added below the rows already shown.
        if (page == 1) {
            dataList.clear();
        }
        page++;

        // Drop entries whose title contains the configured filter keyword
        List<ResultDyList.DataBean> allowList = new ArrayList<>();
        // With filter keyword "ab", titles "xaby" and "xy" keep only "xy". page is still advanced
        // even when every entry on a page is dropped.
        if (!TextUtils.isEmpty(AppConfig.filterKeyword)) {
            for (ResultDyList.DataBean dataBean : list) {
                if (!dataBean.getTitle().contains(AppConfig.filterKeyword)) {
                    allowList.add(dataBean);
                }
            }
        } else {
            allowList.addAll(list);
        }

        dataList.addAll(allowList);
        // A full refresh, since both a clear and an append may have happened.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.jqBox_ll_dy_load_more) {
            // The request uses the current page, which showDyList advances once results arrive.
            presenter.loadDyList(adType, page);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adType = getArguments().getString("KEY_AD_TYPE");
    }

    @Override
    public void showToast(String msg) {
        // On an error, the spinner stops and the load-more text shows the failure tip. page is not
        // changed.
        refreshLayout.setRefreshing(false);
        ToastUtils.showToast(msg);
        loadMoreText.setText(R.string.loading_fail_tips_1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_home_dy_list;
    }

    @Override
    public void initView(View view) {
        refreshLayout = view.findViewById(R.id.jqBox_srl_dy);
        scrollView = view.findViewById(R.id.jqBox_nsv_dy);
        recyclerView = view.findViewById(R.id.jqBox_rv_dy_list);
        loadMoreLayout = view.findViewById(R.id.jqBox_ll_dy_load_more);
        loadMoreText = view.findViewById(R.id.jqBox_tv_dy_load_more);

        // Swiping is turned off; the layout only shows the spinner set in code during the first
        // load.
        refreshLayout.setEnabled(false);
        loadMoreLayout.setOnClickListener(this);

        adapter = new DyListAdapter(dataList);
        adapter.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        scrollView.setOnScrollListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY) {
                DyListFragment.this.scrollX = scrollX;
                DyListFragment.this.scrollY = scrollY;
            }
        });

        // The first request happens once per fragment instance. Later rebuilds reuse dataList and
        // only restore the saved scroll offset.
        if (firstLoad) {
            firstLoad = false;
            refreshLayout.setRefreshing(true);
            presenter.loadDyList(adType, page);
        } else {
            scrollView.scrollTo(scrollX, scrollY);
        }


        // A new helper is created each time the view is built, replacing the previous one.
        dbHelper = new RecentGameDatabase(activity, "yzb.db", null, 4);
    }

    @Override
    public void showEmptyState() {
        // Hiding the load-more row leaves no way to request further pages from this screen.
        loadMoreLayout.setVisibility(View.GONE);
    }

    @Override
    public DyListPresenter createPresenter() {
        return new DyListPresenter(this);
    }

    @Override
    public void showLoading() {
        loadMoreText.setText(R.string.loading);

    }
    public RecentGameDatabase dbHelper;
}
