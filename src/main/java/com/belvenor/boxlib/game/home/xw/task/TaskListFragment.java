/*
 * Shows the award list in a RecyclerView with nested scrolling turned off, and lets a parent
 * replace the contents later. The first list travels through the fragment arguments as a
 * Serializable, and onCreate copies it into tasks. initView wraps that same tasks list in the
 * adapter. updateTasks clears and refills it in place, so the adapter's reference stays valid.
 * While paused is set, updateTasks ignores incoming lists.
 */
package com.belvenor.boxlib.game.home.xw.task;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.RequestFacade;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.base.BaseFragment;
import com.belvenor.boxlib.bean.result.ResultXwDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 任务列表
 */
public class TaskListFragment extends BaseFragment<RequestFacade> {

    public TaskListAdapter adapter;
    /**
     * This one list instance is shared with the adapter. It is never reassigned, only cleared and
     * refilled.
     */
    public List<ResultXwDetail.ADInfoBean.AwardListBean.AwardBean> tasks = new ArrayList<>();
    /**
     * While this is true, updateTasks drops the new data.
     */
    public boolean paused = false;

    public LinearLayout rankTips;
    public RecyclerView taskList;

    public TaskListFragment() {
    }

    public static TaskListFragment newInstance(List<ResultXwDetail.ADInfoBean.AwardListBean.AwardBean> tasks) {
        TaskListFragment fragment = new TaskListFragment();
        Bundle args = new Bundle();
        // The cast throws ClassCastException unless the passed list is Serializable; an ArrayList
        // is. Arguments are kept when the fragment is recreated, which a constructor parameter
        // would not be.
        args.putSerializable("KEY_TASK_LIST", (Serializable) tasks);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 更新任务
     *
     * @param tasks 任务列表
     */
    public void updateTasks(List<ResultXwDetail.ADInfoBean.AwardListBean.AwardBean> tasks) {
        if (paused) {
            return;
        }
        this.tasks.clear();
        this.tasks.addAll(tasks);
        // adapter is null until initView runs. The data is still stored, and the adapter picks it
        // up when it is created.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.jqbox_fragment_task_list;
    }

    @Override
    public void initView(View view) {
        rankTips = view.findViewById(R.id.jqBox_ll_task_rank_tips);
        taskList = view.findViewById(R.id.jqBox_rv_task_list);
        taskList.setLayoutManager(new LinearLayoutManager(activity));
        taskList.setNestedScrollingEnabled(false);
        // The rank tips block is always hidden in this fragment.
        rankTips.setVisibility(View.GONE);
        adapter = new TaskListAdapter(tasks);
        taskList.setAdapter(adapter);
    }

    @Override
    public RequestFacade createPresenter() {
        return new RequestFacade();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        tasks.clear();
        List<ResultXwDetail.ADInfoBean.AwardListBean.AwardBean> list =
                (List<ResultXwDetail.ADInfoBean.AwardListBean.AwardBean>) getArguments()
                        .getSerializable("KEY_TASK_LIST");
        // Throws NullPointerException if the fragment was built with the empty constructor instead
        // of newInstance, since there would be no arguments or list to read.
        tasks.addAll(list);
    }
}
