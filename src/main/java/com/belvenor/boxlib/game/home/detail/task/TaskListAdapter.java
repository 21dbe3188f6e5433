/*
 * Lists the tasks of an award, each row showing reward amount, description and a claim button
 * whose label, background and enabled state follow the task's completion and receipt flags. A
 * click on the button is passed to the OnItemClickListener2 set through setOnClickListener,
 * carrying the row's adapter position at click time; TaskListFragment is that listener and turns
 * the position into a claim request. The task list is shared by reference with the fragment, which
 * refills it and calls notifyDataSetChanged.
 */
package com.belvenor.boxlib.game.home.detail.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultAwardDetail;
import com.belvenor.boxlib.game.home.hall.HallFragment;

import app.util.AppUtils;

import java.util.List;

public class TaskListAdapter extends RecyclerView.Adapter {

    public List<ResultAwardDetail.DataBean.CatesBean.ItemsBean> tasks;

    public TaskListAdapter(List<ResultAwardDetail.DataBean.CatesBean.ItemsBean> tasks) {
        this.tasks = tasks;
    }

    /**
     * Used by the click handler so the listener is read when the click happens, not when the row
     * was bound.
     */
    public static OnItemClickListener2 getListener(TaskListAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_task_common_item,
                parent, false);
        return new TaskViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates TaskViewHolder.
        bindTask((TaskViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return tasks.size();
    }

    /**
     * Can be called before or after rows are bound, since clicks read the field at click time;
     * while it is null, clicks do nothing.
     */
    public void setOnClickListener(OnItemClickListener2 listener2) {
        this.listener = listener2;
    }

    public OnItemClickListener2 listener;

    public void bindTask(TaskViewHolder holder, int position) {
        // The last row drops its divider; both branches set visibility because recycled holders
        // keep the state of their previous row.
        if (position == tasks.size() - 1) {
            TaskViewHolder.getLineView(holder).setVisibility(View.GONE);
        } else {
            TaskViewHolder.getLineView(holder).setVisibility(View.VISIBLE);
        }
        ResultAwardDetail.DataBean.CatesBean.ItemsBean bean = tasks.get(position);
        // Unlike RankListAdapter, the formatted amount is shown bare, without the reward_format
        // wrapper.
        TaskViewHolder.getFormatText(holder).setText(
                AppUtils.formatMoney(bean.getRewardAmount(), HallFragment.AMOUNT_TYPE_DEFAULT));
        TaskViewHolder.getIntroText(holder).setText(bean.getIntro());
        // Only completed tasks whose reward is not yet received can be claimed
        if (bean.getIsComplete() == 0) {
            TaskViewHolder.getReceiveText(holder).setText(R.string.not_complete);
            TaskViewHolder.getReceiveText(holder).setBackgroundResource(R.drawable.shape_c3_radius_22dp);
            TaskViewHolder.getReceiveText(holder).setEnabled(false);
        } else if (bean.getIsReceive() == 0) {
            TaskViewHolder.getReceiveText(holder).setText(R.string.receive);
            TaskViewHolder.getReceiveText(holder).setBackgroundResource(R.drawable.shape_orange_radius_22dp);
            TaskViewHolder.getReceiveText(holder).setEnabled(true);
        } else {
            TaskViewHolder.getReceiveText(holder).setText(R.string.issued);
            TaskViewHolder.getReceiveText(holder).setBackgroundResource(R.drawable.shape_c3_radius_22dp);
            TaskViewHolder.getReceiveText(holder).setEnabled(false);
        }
        // A new listener replaces the previous row's on every bind. The disabled states set above
        // keep the view from delivering clicks, so only the receive state reaches the listener.
        // The position is read with getAdapterPosition at click time, so it matches the current
        // list even if items moved since binding.
        TaskViewHolder.getReceiveText(holder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TaskListAdapter.getListener(TaskListAdapter.this) != null) {
                    TaskListAdapter.getListener(TaskListAdapter.this).onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Caches the amount, description, button and divider views when the holder is made.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {

        public TextView formatText;
        public TextView introText;
        public TextView receiveText;
        public View lineView;

        public TaskViewHolder(View itemView) {
            super(itemView);
            formatText = itemView.findViewById(R.id.jqBox_tv_task_add_format);
            introText = itemView.findViewById(R.id.jqBox_tv_task_introduction);
            receiveText = itemView.findViewById(R.id.jqBox_tv_task_receive);
            lineView = itemView.findViewById(R.id.jqBox_v_task_line);
        }

        public static View getLineView(TaskViewHolder holder) {
            return holder.lineView;
        }

        public static TextView getIntroText(TaskViewHolder holder) {
            return holder.introText;
        }

        public static TextView getFormatText(TaskViewHolder holder) {
            return holder.formatText;
        }

        public static TextView getReceiveText(TaskViewHolder holder) {
            return holder.receiveText;
        }
    }

    /**
     * Callback receiving the adapter position of the claim button that was clicked.
     */
    public interface OnItemClickListener2 {
        void onItemClick(int position);
    }

}
