/*
 * Lists recently played games read from JqBox.queryAllPlayGame and opens a different screen for a
 * tapped entry depending on its type. initView runs on every view build. The first build fills the
 * recentGames field, which the adapter shares. Later builds keep those entries and jump back to
 * the offset saved by the scroll listener. OnItemClick maps a row position to that entry's awardId
 * and type, then dispatches on the type.
 */
package com.belvenor.boxlib.game.home.hall.recent;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.RecentGameBean;
import com.belvenor.boxlib.common.JqBox;
import com.belvenor.boxlib.game.GameActivity;
import com.belvenor.boxlib.view.MyNestedScrollView;

import app.network.RequestFacade;
import app.util.TaskSdkHelper;

import java.util.ArrayList;
import java.util.List;

public class RecentFragment extends BaseFragment<RequestFacade> implements RecentAdapter.RecentItemClickListener {

    private MyNestedScrollView nestedScrollView;

    private RecyclerView recyclerView;

    private RecentAdapter adapter;

    /**
     * Shared with the adapter by reference, so it is cleared and refilled rather than reassigned.
     */
    private List<RecentGameBean> recentGames = new ArrayList<>();

    private int scrollX;

    private int scrollY;

    private boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_home_hall_list;
    }

    @Override
    public void initView(View root) {
        nestedScrollView = root.findViewById(R.id.jqBox_nsv_hall);
        recyclerView = root.findViewById(R.id.jqBox_rv_hall_list);

        // create adapter
        adapter = new RecentAdapter(recentGames);
        adapter.setOnClickListener(this);

        // set up recycler view
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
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

        // Only the first build queries. firstLoad stays false afterwards, so later builds never
        // reload, even if the list is empty.
        if (firstLoad) {
            firstLoad = false;
            recentGames.clear();
            // The query result is copied into the shared list, and notifyDataSetChanged is what
            // makes the adapter redraw it.
            recentGames.addAll(JqBox.queryAllPlayGame(activity));
            adapter.notifyDataSetChanged();
        } else {
            nestedScrollView.scrollTo(scrollX, scrollY);
        }
    }

    @NonNull
    @Override
    public RequestFacade createPresenter() {
        return new RequestFacade();
    }

    @Override
    public void OnItemClick(int position) {
        // The type picks the destination. 0 and 1 open GameActivity screens, with 1 passing the id
        // as text (awardId 57 becomes "57"). 2 opens the task center with the numeric id. Any
        // other type does nothing.
        int awardId = recentGames.get(position).getAwardId();
        if (recentGames.get(position).getType() == 0) {
            GameActivity.startAwardDetail(activity, awardId);
        } else if (recentGames.get(position).getType() == 1) {
            GameActivity.startXwDetail(activity, String.valueOf(awardId));
        } else if (recentGames.get(position).getType() == 2) {
            TaskSdkHelper.showTaskCenter(activity, awardId);
        }
    }
}
