/*
 * Builds a scrolling page with two lists inside one NestedScrollView. The first is a vertical list
 * of joined tasks; when it is empty, a tips panel takes its place. The second is a four-column
 * grid of recommended awards. Both lists arrive as serializable fragment arguments and are copied
 * into fields that the two adapters then share. Tapping an item in either list opens award details
 * for that entry, and the tips button asks the grandparent GameHomeFragment to switch to the hall
 * tab. The scroll offset is recorded while scrolling and restored when the view is built again.
 * refreshTaskList replaces the task data only after the first view build.
 */
package com.belvenor.boxlib.game.home.participate.list;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultHall;
import com.belvenor.boxlib.bean.result.ResultParticipate;
import com.belvenor.boxlib.game.GameActivity;
import com.belvenor.boxlib.game.home.GameHomeFragment;
import com.belvenor.boxlib.view.MyNestedScrollView;

import app.hall.join.stub.JoinStub;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ParticipateListFragment extends BaseFragment<JoinStub> implements View.OnClickListener,
        ParticipateFavoriteAdapter.OnItemClickListener, ParticipateListAdapter.OnItemClickListener {

    public MyNestedScrollView scrollView;
    public RecyclerView listRecyclerView;
    public RecyclerView favoriteRecyclerView;
    public LinearLayout listLayout;
    public LinearLayout tipsLayout;
    public TextView involvedNowView;
    public ParticipateListAdapter listAdapter;
    public ParticipateFavoriteAdapter favoriteAdapter;
    /**
     * The fragment owns these lists and hands the same instances to the adapters, so a clear and
     * addAll followed by a notify updates the adapters in place.
     */
    public List<ResultParticipate.DataBean.AwardsBeanX.AwardsBean> taskList = new ArrayList<>();
    public List<ResultHall.DataBean.CatesBean.AwardsBean> likeList = new ArrayList<>();
    /**
     * Updated by the scroll listener. The values stay on the fragment instance after its view is
     * destroyed, which lets initView restore them.
     */
    public int scrollX;
    public int scrollY;
    /**
     * Stays true until the first initView finishes. It blocks both the scroll restore and
     * refreshTaskList before then.
     */
    public boolean firstLoad = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        taskList.clear();
        // Both keys must be present, as newInstance puts them. The casts are unchecked, and
        // clearing first makes the contents match the arguments exactly.
        taskList.addAll((List<ResultParticipate.DataBean.AwardsBeanX.AwardsBean>) (getArguments().getSerializable("KEY_TASK_LIST")));
        likeList.clear();
        likeList.addAll((List<ResultHall.DataBean.CatesBean.AwardsBean>) (getArguments().getSerializable("KEY_LIKE_LIST")));
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_home_participate_list;
    }

    /**
     * Lists are stored in the arguments so they survive re-creation. The caller must pass lists
     * that really implement Serializable, because the cast fails otherwise.
     */
    public static ParticipateListFragment newInstance(List<ResultParticipate.DataBean.AwardsBeanX.AwardsBean> taskList, List<ResultHall.DataBean.CatesBean.AwardsBean> likeList) {
        ParticipateListFragment fragment = new ParticipateListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_TASK_LIST", (Serializable) taskList);
        bundle.putSerializable("KEY_LIKE_LIST", (Serializable) likeList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView(View view) {
        scrollView = view.findViewById(R.id.jqBox_nsv_participate_list);
        listRecyclerView = view.findViewById(R.id.jqBox_rv_participate_list);
        favoriteRecyclerView = view.findViewById(R.id.jqBox_rv_participate_favorite);
        listLayout = view.findViewById(R.id.jqBox_ll_participate_list);
        tipsLayout = view.findViewById(R.id.jqBox_ll_participate_tips);
        involvedNowView = view.findViewById(R.id.jqBox_tv_participate_involved_now);
        involvedNowView.setOnClickListener(this);

        // A non-empty task list shows the list section; an empty one shows the tips panel with its
        // button.
        if (!taskList.isEmpty()) {
            listLayout.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.GONE);
        } else {
            listLayout.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.VISIBLE);
        }

        favoriteAdapter = new ParticipateFavoriteAdapter(likeList);
        favoriteAdapter.setOnClickListener(this);
        // Four columns, which matches the favorite adapter's rule that the divider hides at
        // position % 4 == 3.
        favoriteRecyclerView.setLayoutManager(new GridLayoutManager(activity, 4));
        // Nested scrolling is off on both RecyclerViews so the outer scroll view moves them
        // together as one page.
        favoriteRecyclerView.setNestedScrollingEnabled(false);
        favoriteRecyclerView.setAdapter(favoriteAdapter);

        listAdapter = new ParticipateListAdapter(taskList);
        listAdapter.setOnClickListener(this);
        listRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        listRecyclerView.setNestedScrollingEnabled(false);
        listRecyclerView.setAdapter(listAdapter);

        // Records every offset so a later view rebuild can scroll back to where the user was.
        scrollView.setOnScrollListener(new MyNestedScrollView.OnScrollListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int x, int y) {
                scrollX = x;
                scrollY = y;
            }
        });

        // Restore the previous scroll position when the view is recreated
        if (firstLoad) {
            firstLoad = false;
        } else {
            // Applies the last recorded offsets to the newly built scroll view.
            scrollView.scrollTo(scrollX, scrollY);
        }
    }

    @Override
    public JoinStub createPresenter() {
        return new JoinStub();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.jqBox_tv_participate_involved_now) {
            assert getParentFragment() != null;
            // Goes up two levels in the fragment hierarchy. The grandparent must be a
            // GameHomeFragment or the cast throws; a null grandparent is skipped.
            GameHomeFragment gameHomeFragment = (GameHomeFragment) getParentFragment().getParentFragment();
            if (gameHomeFragment != null) {
                gameHomeFragment.selectHallTab();
            }
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, int position) {
        // Compares by identity to pick the backing list. The position indexes that list because
        // each adapter is built on the same instance.
        if (adapter == listAdapter) {
            GameActivity.startAwardDetail(activity, taskList.get(position).getAwardId());
        } else if (adapter == favoriteAdapter) {
            GameActivity.startAwardDetail(activity, likeList.get(position).getAwardId());
        }
    }

    public void refreshTaskList(List<ResultParticipate.DataBean.AwardsBeanX.AwardsBean> taskList) {
        // Before the first initView the list already holds the argument data and no views exist
        // yet, so the update is dropped.
        if (firstLoad) {
            return;
        }
        if (listLayout == null) {
            return;
        }
        // Replaces the contents in place so the adapter's reference to this same list stays valid.
        this.taskList.clear();
        this.taskList.addAll(taskList);
        if (!this.taskList.isEmpty()) {
            listLayout.setVisibility(View.VISIBLE);
            tipsLayout.setVisibility(View.GONE);
        } else {
            listLayout.setVisibility(View.GONE);
            tipsLayout.setVisibility(View.VISIBLE);
        }
        if (listAdapter != null) {
            // Full rebind because the whole list may have changed; this also recomputes which row
            // is last for the divider.
            listAdapter.notifyDataSetChanged();
        }
    }
}
