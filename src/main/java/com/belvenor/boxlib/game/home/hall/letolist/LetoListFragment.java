/*
 * Shows a capped list of games in a RecyclerView inside a scroll view, loads them through
 * LetoListPresenter and passes taps on to a global JqBox listener. newInstance stores the cap in
 * the fragment's arguments, and onCreate reads it back over the default of 10. initView runs on
 * every view build: it wires the adapter to the games field, which outlives the view, and then
 * either requests data or restores the saved scroll offset. The presenter answers through
 * showLoading, showLetoList and showToast, which toggle the spinner and refill games in place.
 */
package com.belvenor.boxlib.game.home.hall.letolist;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultLetoList;
import com.belvenor.boxlib.common.JqBox;
import com.belvenor.boxlib.view.MyNestedScrollView;

import app.hall.letolist.LetoListPresenter;
import app.hall.letolist.LetoListView;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class LetoListFragment extends BaseFragment<LetoListPresenter>
        implements LetoListAdapter.LetoItemClickListener, LetoListView {

    private SwipeRefreshLayout swipeRefreshLayout;

    private MyNestedScrollView nestedScrollView;

    private RecyclerView recyclerView;

    private LetoListAdapter adapter;

    /**
     * Shared with the adapter by reference and only changed with clear and addAll, so the adapter
     * always reads this same list.
     */
    private List<ResultLetoList.DataBean> games = new ArrayList<>();

    /**
     * The scroll offset lives in fields rather than in the view, so it survives a view rebuild and
     * initView can reapply it.
     */
    private int scrollX;

    private int scrollY;

    private boolean firstLoad = true;

    /**
     * Upper bound on how many entries showLetoList keeps from a result.
     */
    private int adSize = 10;

    public LetoListFragment() {
    }

    public static LetoListFragment newInstance(int adSize) {
        LetoListFragment fragment = new LetoListFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("KEY_AD_SIZE", adSize);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_home_leto_list;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the fragment to have been created through newInstance, which is what stores this
        // key.
        adSize=getArguments().getInt("KEY_AD_SIZE");
    }

    @Override
    public void initView(View root) {
        swipeRefreshLayout = root.findViewById(R.id.jqBox_srl_leto);
        nestedScrollView = root.findViewById(R.id.jqBox_nsv_leto);
        recyclerView = root.findViewById(R.id.jqBox_rv_leto_list);

        // Pull-to-refresh is disabled, and the layout serves only as a loading indicator driven by
        // the view callbacks below.
        swipeRefreshLayout.setEnabled(false);
        // create adapter
        adapter = new LetoListAdapter(games);
        adapter.setOnClickListener(this);

        // set up recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Nested scrolling is turned off so the outer scroll view, whose offset is tracked, does
        // all of the scrolling.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        // remember the scroll position to restore it when the view is rebuilt
        nestedScrollView.setOnScrollListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int l, int t) {
                scrollX = l;
                scrollY = t;
            }
        });

        // The first view build requests data, as does any rebuild while no games are held. Other
        // builds keep the existing games and jump back to the saved offset.
        if (firstLoad || games.isEmpty()) {
            firstLoad = false;
            presenter.loadLetoList(0);
        } else {
            nestedScrollView.scrollTo(scrollX, scrollY);
        }
    }

    @NonNull
    @Override
    public LetoListPresenter createPresenter() {
        return new LetoListPresenter(this);
    }

    @Override
    public void OnItemClick(int position) {
        // Taps do nothing until JqBox.onLetoItemClickListener is assigned; the row position is
        // turned into that game's id before it is forwarded.
        JqBox.OnLetoItemClickListener onLetoItemClickListener = JqBox.onLetoItemClickListener;
        if (onLetoItemClickListener != null) {
            onLetoItemClickListener.OnItemClick(games.get(position).getGame_id());
        }
    }

    @Override
    public void showLoading() {
        swipeRefreshLayout.setRefreshing(true);
    }

    @Override
    public void showLetoList(List<ResultLetoList.DataBean> result) {
        swipeRefreshLayout.setRefreshing(false);
        games.clear();
        // Keeps at most adSize entries. With adSize 10, a 25-item result keeps its first 10 and a
        // 4-item result keeps all 4. subList is only a view of result, but addAll copies its
        // elements into games.
        games.addAll(result.subList(0, Math.min(adSize, result.size())));
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showToast(String message) {
        // Stops the spinner so that a failed load does not leave it running.
        swipeRefreshLayout.setRefreshing(false);
        ToastUtils.showToast(message);
    }
}
