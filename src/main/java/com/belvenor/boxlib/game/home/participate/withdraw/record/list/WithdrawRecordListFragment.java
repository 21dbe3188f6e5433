/*
 * Shows one list of withdrawal records whose type comes from the fragment arguments. It fetches
 * pages of 10 through a presenter and appends them to a list that the adapter displays. reload
 * resets the page to 1, and when that response arrives showRecords replaces the list instead of
 * appending. Scrolling down until the last item is fully visible calls loadNextPage, where the
 * loadingMore flag blocks overlapping requests. Both showRecords and showToast clear that flag and
 * the refresh spinner, so every presenter reply ends the loading state.
 */
package com.belvenor.boxlib.game.home.participate.withdraw.record.list;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultWithdrawRecord;

import app.util.ToastUtils;
import com.gartelix.sdk.ui.main.user.account.withdraw.record.WithdrawRecordView;
import com.gartelix.sdk.ui.main.user.account.withdraw.record.WithdrawRecordPresenter;
import app.config.AppConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:提现记录列表
 */
public class WithdrawRecordListFragment extends BaseFragment<WithdrawRecordPresenter> implements WithdrawRecordView {

    /**
     * Bundle key under which newInstance stores the record type and onCreate reads it back.
     */
    private final static String RECORD_TYPE = "RECORD_TYPE"; //记录类型

    /**
     * The default of 1 is replaced in onCreate by the value from the arguments.
     */
    public int recordType = 1;

    public SwipeRefreshLayout refreshLayout;
    public TextView tipsText;
    public RecyclerView recyclerView;
    public WithdrawRecordListAdapter adapter;

    public List<ResultWithdrawRecord.DataBean> records = new ArrayList<>();

    /**
     * The next page to request. It starts at 1 and goes up only in showRecords.
     */
    public int page = 1; //页码
    /**
     * Set on every scroll event, and true only when the latest movement was downward.
     */
    public boolean canLoadMore = false; //是否可以加载更多
    private boolean loadingMore = false;


    /**
     * The type is kept in the arguments, which Android restores when it recreates the fragment, so
     * the type survives recreation.
     */
    public static WithdrawRecordListFragment newInstance(int recordType) {
        WithdrawRecordListFragment fragment = new WithdrawRecordListFragment();
        Bundle args = new Bundle();
        args.putInt(RECORD_TYPE, recordType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is non-null only when the fragment was built through newInstance.
        recordType = getArguments().getInt(RECORD_TYPE);
    }

    @Override
    public void showToast(String msg) {
        // Besides showing the message, this clears the spinner and the paging flag, so a failed
        // request neither leaves the spinner running nor blocks later loadNextPage calls.
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        ToastUtils.showToast(msg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_withdraw_record_list;
    }

    public final void requestRecords() {
        // Always asks for 10 records for the page stored in the page field.
        presenter.loadRecords(AppConfig.uid, recordType, page, 10);
    }

    @Override
    public void initView(View v) {
        refreshLayout = v.findViewById(R.id.jqBox_srl_withdraw_record);
        tipsText = v.findViewById(R.id.jqBox_tv_withdraw_record_tips);
        recyclerView = v.findViewById(R.id.jqBox_rv_withdraw_record);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    assert layoutManager != null;
                    // Reached the bottom when the last fully visible position equals count minus
                    // 1. For an empty list, both sides are -1, so the check passes too. Loading
                    // then depends only on canLoadMore.
                    if (layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                        //加载数据
                        if (canLoadMore) {
                            loadNextPage();
                        }
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // A zero or upward scroll resets the flag, so an idle state after scrolling up
                // never triggers paging.
                canLoadMore = dy > 0;
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new WithdrawRecordListAdapter(records);
        recyclerView.setAdapter(adapter);
        //加载数据
        reload();
    }

    @Override
    public void showRecords(List<ResultWithdrawRecord.DataBean> records) {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        // Page 1 means the data comes from reload, so the old rows are replaced instead of kept.
        if (page == 1) {
            this.records.clear();
        }
        this.records.addAll(records);
        adapter.notifyDataSetChanged();
        if (this.records.isEmpty()) {
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.GONE);
            // The page advances whenever the list is non-empty afterwards. After a first reply of
            // 10 rows, page becomes 2. A later empty reply with rows already shown still advances
            // it.
            page += 1;
        }
    }

    @Override
    public WithdrawRecordPresenter createPresenter() {
        return new WithdrawRecordPresenter(this);
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }

    /**
     * Resets paging but does not clear loadingMore or the list. Rows are replaced only when the
     * first page arrives.
     */
    public final void reload() {
        page = 1;
        requestRecords();
    }

    public final void loadNextPage() {
        // Ignores the request while an earlier next-page request is still waiting for showRecords
        // or showToast.
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        requestRecords();
    }
}
