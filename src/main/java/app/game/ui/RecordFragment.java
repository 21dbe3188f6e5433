/*
 * Shows the user's award records of every type as a paged list. onFirstVisible sets up the list,
 * its scroll listener and the retry view, then asks the presenter for the first page with an empty
 * recordId. Each later page is asked for with the recordId of the last record held. The presenter
 * answers through showRecords or showError. Both clear the loading flag, and showRecords appends
 * to the records list that the adapter shares, so the scroll listener starts no new page while one
 * is pending.
 */
package app.game.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseFragment2;
import app.reward.adapter.AwardRecordAdapter;
import app.ui.decoration.ListDividerDecoration;
import app.welfare.AwardRecordPresenter;
import app.welfare.AwardRecordPresenterImpl;
import app.welfare.AwardRecordView;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.bean.AwardRecordBean;
import com.valmeren.boxsdk.bean.PageBean;
import com.valmeren.boxsdk.views.EmptyView;
import com.valmeren.boxsdk.views.LoadRetryView;
import com.valmeren.boxsdk.views.titlebar.DddTitleBar;

import java.util.ArrayList;
import java.util.List;

/**
 * 奖励记录：分页加载，滑到底部时以最后一条的 recordId 加载下一页
 */
public class RecordFragment extends BaseFragment2 implements AwardRecordView {
    /** 全部类型的奖励 */
    public static final String TYPE_ALL = "0";
    public DddTitleBar titleBar;
    public LoadRetryView loadView;
    public RecyclerView recyclerView;
    public EmptyView emptyView;
    public AwardRecordAdapter adapter;
    public AwardRecordPresenter presenter;
    /**
     * The adapter is handed this same list object, and this class only appends pages to it, so
     * notifyDataSetChanged is enough to show each new page.
     */
    public List<AwardRecordBean> records = new ArrayList<>();
    /**
     * Copied from the last page's isHasMore; while it is false, scrolling to the end requests
     * nothing more.
     */
    public boolean hasMore = false;
    /**
     * Set by load and cleared by showRecords or showError; onScrolled fires many times during one
     * fling, and this flag keeps it from sending the same next-page request again.
     */
    public boolean loading = false;

    @Override
    public boolean isFullscreen() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ddd_record_frg;
    }

    @Override
    public void initView(View view) {
        titleBar = (DddTitleBar) view.findViewById(R.id.title_bar);
        loadView = (LoadRetryView) view.findViewById(R.id.load_view);
        recyclerView = (RecyclerView) view.findViewById(R.id.data_rv);
        emptyView = (EmptyView) view.findViewById(R.id.empty_view);
    }

    @Override
    public void onFirstVisible() {
        titleBar.setListener(new DddTitleBar.TitleViewResultListener() {
            @Override
            public void onTitleViewResultListener(View view, int action, String extra) {
                if (action == 2) {
                    goBack();
                }
            }
        });
        final LinearLayoutManager manager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new ListDividerDecoration(activity, 0));
        emptyView.setDataView(recyclerView);
        adapter = new AwardRecordAdapter(activity);
        adapter.records = records;
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // Example: with 20 records and position 19 visible, 19 >= 19 holds and the next
                // page is asked for after the recordId of records.get(19).
                if (hasMore && !loading && manager.findLastVisibleItemPosition() >= records.size() - 1) {
                    load(records.get(records.size() - 1).getRecordId());
                }
            }
        });
        loadView.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadView.showLoading();
                // The retry view shows only while records is empty (see showError), so starting
                // again from the first page with an empty recordId drops nothing on screen.
                load("");
            }
        });
        presenter = new AwardRecordPresenterImpl(this);
        loadView.showLoading();
        load("");
    }

    /**
     * Marks a request as pending before handing it to the presenter with TYPE_ALL; onFirstVisible
     * and retry pass an empty recordId, and the scroll listener passes the last record's.
     */
    public void load(String recordId) {
        loading = true;
        ((AwardRecordPresenterImpl) presenter).loadAwardRecords(TYPE_ALL, recordId);
    }

    @Override
    public void showRecords(PageBean<AwardRecordBean> page) {
        // Cleared first, so the next scroll to the end can ask for the following page.
        loading = false;
        loadView.hide();
        records.addAll(page.getList());
        hasMore = page.isHasMore();
        adapter.notifyDataSetChanged();
        // The check covers the whole list, not the latest page, so an empty later page still
        // leaves the earlier records shown.
        if (records.isEmpty()) {
            emptyView.showEmpty();
        } else {
            emptyView.showContent();
        }
    }

    @Override
    public void showError() {
        loading = false;
        // With no records yet, the full-page error view offers retry. Once some records are shown,
        // a failed next page only raises a toast and the list stays; the next scroll to the end
        // tries again because loading is false and hasMore is unchanged.
        if (records.isEmpty()) {
            loadView.showError();
        } else {
            showToast("加载失败");
        }
    }
}
