/*
 * Shows a list of award entries handed in when the fragment is created. newInstance stores the
 * list in the arguments bundle, onCreate copies it into awards, and initView binds awards to a
 * GameListAdapter inside a nested scroll view. Tapping a row opens the award detail for that row's
 * award id. The scroll offset is recorded on every scroll and restored whenever the view is
 * rebuilt after the first time, so firstLoad, scrollX and scrollY must live on the fragment rather
 * than the view.
 */
package com.belvenor.boxlib.game.home.hall.commonlist;

import android.os.Bundle;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultHall;
import com.belvenor.boxlib.game.GameActivity;
import com.belvenor.boxlib.game.GameListAdapter;
import com.belvenor.boxlib.view.MyNestedScrollView;

import app.hall.dy.stub.DyListStub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 娱乐大厅
 *
 */
public class HallListFragment extends BaseFragment<DyListStub> implements GameListAdapter.OnItemClickListener2 {
    /**
     * The adapter is given this same list object, so it is cleared and refilled in place;
     * replacing the field would leave the adapter showing the old list.
     */
    public List<ResultHall.DataBean.CatesBean.AwardsBean> awards = new ArrayList<>();

    public RecyclerView recyclerView;
    public GameListAdapter adapter;

    public MyNestedScrollView scrollView;
    public boolean firstLoad = true;
    public int scrollX, scrollY;


    public static HallListFragment newInstance(List<ResultHall.DataBean.CatesBean.AwardsBean> list) {
        HallListFragment fragment = new HallListFragment();
        Bundle args = new Bundle();
        // The cast requires the caller to pass a List that is also Serializable, such as
        // ArrayList; any other list type throws ClassCastException here.
        args.putSerializable("KEY_LIST_DATA", (Serializable) list);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void OnItemClick(int position) {
        // The position from the adapter indexes awards directly because the adapter holds this
        // same list.
        GameActivity.startAwardDetail(activity, awards.get(position).getAwardId());

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Clearing first makes awards hold exactly the argument list. If the key is missing,
        // getSerializable yields null and addAll throws.
        awards.clear();
        awards.addAll((List<ResultHall.DataBean.CatesBean.AwardsBean>) getArguments().getSerializable("KEY_LIST_DATA"));

    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_home_hall_list;
    }

    @Override
    public void initView(View view) {
        scrollView = view.findViewById(R.id.jqBox_nsv_hall);

        recyclerView = view.findViewById(R.id.jqBox_rv_hall_list);

        adapter = new GameListAdapter(awards);
        adapter.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The outer scroll view does the scrolling, so the list lays out all rows and does not
        // scroll on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);

        scrollView.setOnScrollListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY) {
                HallListFragment.this.scrollX = scrollX;
                HallListFragment.this.scrollY = scrollY;
            }
        });

        // On the first build there is no offset to restore; on later builds the offset saved by
        // the listener above is applied.
        if (firstLoad) {
            firstLoad = false;
        } else {
            scrollView.scrollTo(scrollX, scrollY);
        }
    }

    @Override
    public DyListStub createPresenter() {
        return new DyListStub();
    }

}
