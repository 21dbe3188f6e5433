/*
 * Shows one paged list of apps or leisure games inside a nested scroll view, starting from the
 * entries handed over by the hall and loading more when the user reaches the bottom. The fragment
 * and its AppListAdapter share the dataList object: showDownloadList appends to it and notifies
 * the adapter. The loading flag keeps one request in flight and is cleared by either the list
 * callback or showToast. The saved scroll offsets restore the position when the view is built
 * again.
 */
package com.belvenor.boxlib.game.home.hall.applist;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultDownList;
import com.belvenor.boxlib.game.GameActivity;
import com.belvenor.boxlib.view.MyNestedScrollView;

import app.util.ToastUtils;
import hall.download.DownloadListPresenter;
import hall.download.DownloadListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AppListFragment extends BaseFragment<DownloadListPresenter> implements AppListAdapter.OnItemClickListener, DownloadListView {

    /**
     * Last offsets seen by the scroll listener, reapplied when initView runs again for this
     * fragment.
     */
    public int scrollX;
    public int scrollY;
    public MyNestedScrollView scrollView;
    public RecyclerView recyclerView;

    public AppListAdapter adapter;
    public List<ResultDownList.DataBean> dataList = new ArrayList<>();

    /**
     * Next page to ask for: the entries from the arguments are shown first, so the first request
     * asks for page 2, and each delivered page adds one.
     */
    public int page = 2;
    /** True while a page is asked for, so reaching the bottom again asks for no second copy. */
    public boolean loading;
    /**
     * Cleared by the first initView, so any later initView restores the saved scroll offsets
     * instead.
     */
    public boolean firstLoad = true;
    public int listType = 0; //0：应用；1：休闲游戏

    public static AppListFragment newInstance(List<ResultDownList.DataBean> dataList, int type) {
        AppListFragment fragment = new AppListFragment();
        Bundle bundle = new Bundle();
        // The list goes into the bundle as Serializable, so the cast needs the caller's list to be
        // a serializable type.
        bundle.putSerializable("KEY_LIST_DATA", (Serializable) dataList);
        bundle.putInt("KEY_LIST_TYPE", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cleared first so that running onCreate again does not duplicate the entries.
        dataList.clear();
        dataList.addAll((List<ResultDownList.DataBean>) getArguments().getSerializable("KEY_LIST_DATA"));
        listType = getArguments().getInt("KEY_LIST_TYPE");
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_home_app_list;
    }

    @Override
    public void initView(View view) {
        scrollView = view.findViewById(R.id.jqBox_nsv_app);
        recyclerView = view.findViewById(R.id.jqBox_rv_app_list);
        adapter = new AppListAdapter(dataList, listType);
        adapter.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // With nested scrolling off, the outer scroll view does all the scrolling, which the
        // bottom check below depends on.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        scrollView.setOnScrollListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int dx, int dy) {
                scrollX = dx;
                scrollY = dy;
                // The bottom is reached when dy equals content height minus view height; 3000 px
                // of content in a 1200 px view triggers at dy 1800. Each request asks for ten
                // entries of this list type.
                if (!loading && dy == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                    loading = true;
                    presenter.loadDownloadList(page, 10, listType);
                }
            }
        });

        if (firstLoad) {
            firstLoad = false;
        } else {
            scrollView.scrollTo(scrollX, scrollY);
        }
    }

    @Override
    public void OnItemClick(int position) {
        // Position indexes dataList, the same list the adapter shows; listType is passed on as the
        // app or leisure flag.
        GameActivity.startAppDetail(activity, dataList.get(position).getId(), listType);
    }

    @Override
    public void showToast(String hint) {
        // The presenter's failures end here, and the bottom may ask for the page again.
        loading = false;
        ToastUtils.showToast(hint);
    }

    @Override
    public void showDownloadList(List<ResultDownList.DataBean> dataList) {
        loading = false;
        // Appends to the list the adapter shares; an empty page still advances page.
        this.dataList.addAll(dataList);
        adapter.notifyDataSetChanged();
        page++;
    }

    @Override
    public DownloadListPresenter createPresenter() {
        return new DownloadListPresenter(this);
    }

}
