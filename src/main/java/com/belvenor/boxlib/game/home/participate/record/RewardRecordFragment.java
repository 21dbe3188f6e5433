/*
 * Shows the user's reward records in a paged, pull-to-refresh list, with a back button that closes
 * the activity. Requests go through RecordPresenter with the page number and a page size of 10,
 * and results come back through the RecordView callbacks showRecords, showToast and showLoading.
 * The page counter, the loadingMore flag and the records list shared with the adapter tie these
 * together. refresh restarts at page 1, reaching the end by scrolling asks for the current page,
 * and showRecords either replaces or appends the rows and then advances the page.
 */
package com.belvenor.boxlib.game.home.participate.record;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultRecord;

import app.hall.join.record.RecordPresenter;
import app.hall.join.record.RecordView;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class RewardRecordFragment extends BaseFragment<RecordPresenter> implements View.OnClickListener, RecordView {

    public RelativeLayout backLayout;
    public SwipeRefreshLayout refreshLayout;
    public RecyclerView recordList;
    public TextView tipsView;
    public RewardRecordAdapter adapter;
    public List<ResultRecord.DataBean> records = new ArrayList<>();
    /**
     * Set by onScrolled from the sign of the last vertical delta, so reaching the end while
     * scrolling up doesn't trigger a load.
     */
    public boolean scrollingDown = false;
    /**
     * The next page to request. It starts at 1 and is advanced by showRecords after a result
     * leaves the list non-empty.
     */
    public int page = 1;
    /**
     * Blocks overlapping load-more requests. It is cleared when showRecords or showToast receives
     * the result or the error.
     */
    private boolean loadingMore = false;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jqBox_rl_record_back) {
            activity.finish();
        }
    }

    @Override
    public void showToast(String message) {
        // Clears both loading states on error so that a later pull or scroll can request again.
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        ToastUtils.showToast(message);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_reward_record;
    }

    public final void requestRecords() {
        presenter.loadRecords(page, 10);
    }

    public final void refresh() {
        // Going back to page 1 makes showRecords drop the old rows before adding the new ones.
        page = 1;
        requestRecords();
    }

    public final void loadMore() {
        if (loadingMore) {
            return;
        }
        loadingMore = true;
        requestRecords();
    }

    @Override
    public void initView(View mRootView) {
        backLayout = (RelativeLayout) mRootView.findViewById(R.id.jqBox_rl_record_back);
        refreshLayout = (SwipeRefreshLayout) mRootView.findViewById(R.id.jqBox_srl_record);
        tipsView = (TextView) mRootView.findViewById(R.id.jqBox_tv_record_tips);
        recordList = (RecyclerView) mRootView.findViewById(R.id.jqBox_rv_record);
        backLayout.setOnClickListener(this);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recordList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Load the next page once scrolling down stops on the last item
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    assert layoutManager != null;
                    int lastCompletelyVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                    // For example, with 10 rows loaded the load fires only when row 9 is fully
                    // visible and the last scroll moved down.
                    if (lastCompletelyVisibleItemPosition == (layoutManager.getItemCount() - 1) && scrollingDown) {
                        loadMore();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                scrollingDown = dy > 0;
            }
        });
        // The adapter holds this same list, so showRecords changes it in place and then only has
        // to notify.
        adapter = new RewardRecordAdapter(records);
        recordList.setLayoutManager(new LinearLayoutManager(activity));
        recordList.setAdapter(adapter);
        // Requests page 1 as soon as the views are wired.
        refresh();
    }

    @Override
    public RecordPresenter createPresenter() {
        return new RecordPresenter(this);
    }

    @Override
    public void showRecords(List<ResultRecord.DataBean> list) {
        refreshLayout.setRefreshing(false);
        loadingMore = false;
        // Page 1 means a fresh load, so existing rows are dropped; any later page is appended.
        if (page == 1) {
            records.clear();
        }
        records.addAll(list);
        // The tips view shows only when nothing at all is loaded. For example, page 1 returning 10
        // rows moves page to 2, and an empty later page still advances it because the list is
        // non-empty.
        if (records.isEmpty()) {
            tipsView.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else {
            tipsView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
            page++;
        }
    }

    @Override
    public void showLoading() {
        refreshLayout.setRefreshing(true);
    }
}
