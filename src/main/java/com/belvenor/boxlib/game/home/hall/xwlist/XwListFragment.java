/*
 * Shows one ad list page: it reads an ad type and count from its arguments, asks XwListPresenter
 * for the list and shows the result through XwListAdapter. The items list and the last scroll
 * offset outlive a rebuilt view, so initView can restore the old position instead of loading
 * again. A row click opens the detail screen for that item's ad id.
 */
package com.belvenor.boxlib.game.home.hall.xwlist;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultXwList;
import com.belvenor.boxlib.game.GameActivity;
import com.belvenor.boxlib.view.MyNestedScrollView;

import app.util.ToastUtils;
import hall.xw.XwListPresenter;
import hall.xw.XwListView;

import java.util.ArrayList;
import java.util.List;

public class XwListFragment extends BaseFragment<XwListPresenter> implements XwListAdapter.ItemClickListener, XwListView {
    public SwipeRefreshLayout swipeRefreshLayout;
    public MyNestedScrollView nestedScrollView;
    public RecyclerView recyclerView;

    public String adType;
    public String adNum;

    public int scrollX;
    public int scrollY;

    public XwListAdapter adapter;
    public List<ResultXwList.ItemsBean> items = new ArrayList<>();

    public boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_home_xw_list;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment must be created with arguments; without them getArguments() returns null
        // and this throws.
        adType = getArguments().getString("KEY_AD_TYPE");
        adNum = getArguments().getString("KEY_AD_NUM");
    }

    @Override
    public void initView(View parent) {
        swipeRefreshLayout = parent.findViewById(R.id.jqBox_srl_xw);
        nestedScrollView = parent.findViewById(R.id.jqBox_nsv_xw);
        recyclerView = parent.findViewById(R.id.jqBox_rv_xw_list);

        // Pull-to-refresh is off; the layout only shows the loading spinner set from code.
        swipeRefreshLayout.setEnabled(false);

        adapter = new XwListAdapter(items);
        adapter.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is off so the outer scroll view moves the whole list as one page.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // Every scroll change is stored so a rebuilt view can jump back to it.
        nestedScrollView.setOnScrollListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY) {
                XwListFragment.this.scrollX = scrollX;
                XwListFragment.this.scrollY = scrollY;
            }
        });

        // The first initView loads data, as does any rebuild while no items are held. Other
        // rebuilds of the view reuse the items already held and jump back to the saved offset.
        if (firstLoad || items.isEmpty()) {
            firstLoad = false;
            swipeRefreshLayout.setRefreshing(true);
            presenter.loadXwList(adType, adNum);
        } else {
            nestedScrollView.scrollTo(scrollX, scrollY);
        }
    }

    @Override
    public XwListPresenter createPresenter() {
        return new XwListPresenter(this);
    }

    @Override
    public void getXwListSuccess(List<ResultXwList.ItemsBean> items) {
        swipeRefreshLayout.setRefreshing(false);
        // Cleared and refilled rather than replaced, because the adapter holds this exact list
        // object; an empty result leaves it empty, so the next initView loads again.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String message) {
        // Also reached on load failure, so the spinner is stopped before the message shows.
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showToast(message);
    }

    @Override
    public void OnItemClick(int position) {
        // The position is the adapter's current position, which indexes this same list.
        GameActivity.startXwDetail(activity, items.get(position).getAdid());
    }
}
