/*
 * A tab page that shows either an award's task list or its ranking groups, depending on which
 * factory built it: newTaskList stores tasks plus award id and type, newRankList stores a tip text
 * and ranking groups. onCreate reads these arguments and sets isRankMode from whether the tip is
 * non-empty, and initView then installs TaskListAdapter or TaskRankListAdapter over the fragment's
 * own lists. A claim click reaches onItemClick, which asks ReceivePresenter to claim that task; on
 * success onRefreshSuccess shows a toast and asks the parent GameDetailFragment to reload.
 * updateTasks and updateRanks are ignored until initView has run once.
 */
package com.belvenor.boxlib.game.home.detail.task;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultAwardDetail;
import com.belvenor.boxlib.game.home.detail.GameDetailFragment;

import app.util.AppUtils;
import app.util.ToastUtils;
import app.presenter.award.tab.ReceivePresenter;
import app.presenter.award.tab.TabView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TaskListFragment extends BaseFragment<ReceivePresenter> implements TaskListAdapter.OnItemClickListener2, TabView {

    /**
     * Bundle keys shared by the two factories and onCreate.
     */
    private static final String KEY_RANK_LIST = "KEY_RANK_LIST";
    private static final String KEY_TASK_LIST = "KEY_TASK_LIST";
    private static final String KEY_RANK_TIPS = "KEY_RANK_TIPS";
    private static final String KEY_AWARD_ID = "KEY_AWARD_ID";
    private static final String KEY_AWARD_TYPE = "KEY_AWARD_TYPE";

    /**
     * The adapters are built over these same list objects, so updates refill them in place with
     * clear and addAll; assigning a new list would leave the adapter showing the old one.
     */
    public List<ResultAwardDetail.DataBean.CatesBean.ItemsBean> tasks = new ArrayList<>();
    public List<ResultAwardDetail.DataBean.CatesBean.RankItemsBean> rankItems = new ArrayList<>();
    public int awardId = 0;
    public int awardType = 0;

    /**
     * True until the first initView; while true, updateRanks and updateTasks return without
     * touching the lists.
     */
    public boolean firstLoad = true;

    /**
     * Task-mode factory. The list is cast to Serializable, so the List passed in must be
     * serializable at runtime, such as an ArrayList, or the cast throws ClassCastException. No
     * rank tip is stored, so onCreate reads "" and picks task mode.
     */
    public static TaskListFragment newTaskList(List<ResultAwardDetail.DataBean.CatesBean.ItemsBean> taskItems,
                                               int awardId, int awardType) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle arguments = new Bundle();
        arguments.putSerializable(KEY_TASK_LIST, (Serializable) taskItems);
        arguments.putInt(KEY_AWARD_ID, awardId);
        arguments.putInt(KEY_AWARD_TYPE, awardType);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * In task mode rankAdapter is null, so only the list changes and nothing redraws.
     */
    public void updateRanks(List<ResultAwardDetail.DataBean.CatesBean.RankItemsBean> rankItems) {
        if (firstLoad) return;
        this.rankItems.clear();
        this.rankItems.addAll(rankItems);
        if (rankAdapter != null) {
            rankAdapter.notifyDataSetChanged();
        }
    }

    /**
     * In rank mode taskAdapter is null, so only the list changes and nothing redraws.
     */
    public void updateTasks(List<ResultAwardDetail.DataBean.CatesBean.ItemsBean> taskItems) {
        if (firstLoad) return;
        this.tasks.clear();
        this.tasks.addAll(taskItems);
        if (taskAdapter != null) {
            taskAdapter.notifyDataSetChanged();
        }
    }

    public boolean isRankMode;
    public String rankTips;

    @Override
    public void onItemClick(int position) {
        // The position comes from TaskListAdapter at click time and indexes the same tasks list
        // the adapter shows; awardId and awardType are the values onCreate read from the
        // arguments.
        presenter.refreshReceive(awardId, awardType, tasks.get(position).getId());
    }

    public LinearLayout rankTipsLayout;
    public TextView rankTipsText;
    public RecyclerView recyclerView;
    public TaskListAdapter taskAdapter;
    public TaskRankListAdapter rankAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty rank tip means this page shows rankings instead of tasks
        rankTips = getArguments().getString(KEY_RANK_TIPS, "");
        isRankMode = !TextUtils.isEmpty(rankTips);
        if (!isRankMode) {
            // Award id and type are only read in task mode; in rank mode they stay 0, which is
            // harmless because rank pages have no claim button.
            awardId = getArguments().getInt(KEY_AWARD_ID);
            awardType = getArguments().getInt(KEY_AWARD_TYPE);
            tasks.clear();
            // The argument list is copied into the fragment's own ArrayList, which is the list the
            // adapter will share.
            tasks.addAll(((List<ResultAwardDetail.DataBean.CatesBean.ItemsBean>) getArguments().getSerializable(KEY_TASK_LIST)));
        } else {
            rankItems.clear();
            rankItems.addAll(((List<ResultAwardDetail.DataBean.CatesBean.RankItemsBean>) getArguments().getSerializable(KEY_RANK_LIST)));
        }
    }

    @Override
    public void showToast(String tips) {
        ToastUtils.showToast(tips);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_task_list;
    }

    @Override
    public void onRefreshSuccess() {
        showToast(AppUtils.getStringById(R.string.receive_success_tips));
        // The reload requires this fragment to be a child of a GameDetailFragment; any other
        // parent makes the cast fail.
        assert getParentFragment() != null;
        ((GameDetailFragment) getParentFragment()).loadDetail();
    }

    @Override
    public ReceivePresenter createPresenter() {
        return new ReceivePresenter(this);
    }

    /**
     * Rank-mode factory. The tip must be non-empty for onCreate to choose rank mode, and the list
     * is cast to Serializable under the same rule as in newTaskList.
     */
    public static TaskListFragment newRankList(String tips, List<ResultAwardDetail.DataBean.CatesBean.RankItemsBean> rankItems) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle arguments = new Bundle();
        arguments.putString(KEY_RANK_TIPS, tips);
        arguments.putSerializable(KEY_RANK_LIST, (Serializable) rankItems);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initView(View view) {
        rankTipsLayout = view.findViewById(R.id.jqBox_ll_task_rank_tips);
        rankTipsText = view.findViewById(R.id.jqBox_tv_task_rank_tips);
        recyclerView = view.findViewById(R.id.jqBox_rv_task_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // The list has nested scrolling turned off, so it does not join nested scroll with an
        // enclosing scrolling view.
        recyclerView.setNestedScrollingEnabled(false);
        if (isRankMode) {
            rankTipsLayout.setVisibility(View.VISIBLE);
            rankTipsText.setText(rankTips);
            // The fragment's rankItems list itself is passed in, so the in-place refill in
            // updateRanks reaches this adapter.
            rankAdapter = new TaskRankListAdapter(rankItems, activity);
            recyclerView.setAdapter(rankAdapter);
        } else {
            rankTipsLayout.setVisibility(View.GONE);
            taskAdapter = new TaskListAdapter(tasks);
            // The fragment is the listener, so claim clicks end up in onItemClick.
            taskAdapter.setOnClickListener(this);
            recyclerView.setAdapter(taskAdapter);
        }
        // From here on, update calls are applied; if the view is created again, new adapters are
        // built over the same lists.
        if (firstLoad) {
            firstLoad = false;
        }
    }


}
