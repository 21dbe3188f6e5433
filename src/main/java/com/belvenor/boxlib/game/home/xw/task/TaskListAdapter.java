/*
 * Shows a list of award entries in a RecyclerView, one row per entry, with a converted money
 * amount, the event text and a progress text in a disabled status view. The constructor stores the
 * given list by reference, so a caller that changes that list and then notifies the adapter sees
 * the new rows. onCreateViewHolder inflates one row layout and the holder looks up its four views
 * once. bindItem then fills them for each position and hides the divider on the last row.
 */
package com.belvenor.boxlib.game.home.xw.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.config.AppConfig;
import app.util.AppUtils;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultXwDetail;
import com.belvenor.boxlib.game.home.hall.HallFragment;

import java.util.List;

/**
 * 任务列表
 */
public class TaskListAdapter extends RecyclerView.Adapter<TaskListAdapter.TaskViewHolder> {

    /**
     * Read directly by getItemCount and bindItem, so it must not be null, and its size must not
     * change without a notify call.
     */
    public List<ResultXwDetail.ADInfoBean.AwardListBean.AwardBean> awards;

    public TaskListAdapter(List<ResultXwDetail.ADInfoBean.AwardListBean.AwardBean> awards) {
        this.awards = awards;
    }

    @Override
    public int getItemCount() {
        return awards.size();
    }

    @Override
    public void onBindViewHolder(@NonNull TaskViewHolder holder, int position) {
        // Binding is delegated to bindItem, which can also be called directly with a holder and
        // position.
        TaskViewHolder cHolder = (TaskViewHolder) holder;
        bindItem(cHolder, position);
    }

    public void bindItem(TaskViewHolder holder, int position) {
        // Only the last row hides its divider; with 3 awards, position 2 hides it and positions 0
        // and 1 show it. The else branch is needed because a recycled holder keeps whatever
        // visibility it was last given.
        if (position == awards.size() - 1) {
            TaskViewHolder.getLine(holder).setVisibility(View.GONE);
        } else {
            TaskViewHolder.getLine(holder).setVisibility(View.VISIBLE);
        }
        ResultXwDetail.ADInfoBean.AwardListBean.AwardBean award = awards.get(position);
        // The amount shown is money times AppConfig.exRate, formatted with the hall's default
        // amount type.
        TaskViewHolder.getAddFormat(holder).setText(
                AppUtils.formatMoney(award.getMoney() * AppConfig.exRate, HallFragment.AMOUNT_TYPE_DEFAULT));
        TaskViewHolder.getIntroduction(holder).setText(award.getEvent());
        // The status view shows the award's progress text, not a claim action.
        TaskViewHolder.getReceive(holder).setText(award.getProgress());
        TaskViewHolder.getReceive(holder).setBackgroundResource(R.drawable.shape_c3_radius_22dp);
        // Every row gets the same background and is disabled, so rows here are display-only and
        // cannot be tapped.
        TaskViewHolder.getReceive(holder).setEnabled(false);
    }

    @NonNull
    @Override
    public TaskViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates from the context returned by AppUtils, not the parent's context. attachToRoot
        // is false because RecyclerView attaches the row itself.
        View view = LayoutInflater.from(AppUtils.getContext())
                .inflate(R.layout.jqbox_task_common_item, parent, false);
        return new TaskViewHolder(view);
    }

    /**
     * Caches the row's views, looked up once when the holder is created, so binding does not
     * search the layout again on scroll.
     */
    public static class TaskViewHolder extends RecyclerView.ViewHolder {
        public TextView addFormat;             // 奖励金额
        public TextView introduction;          // 活动介绍
        public TextView receive;               // 领取状态
        public View line;                      // 分割线

        public TaskViewHolder(View itemView) {
            super(itemView);
            addFormat = itemView.findViewById(R.id.jqBox_tv_task_add_format);
            introduction = itemView.findViewById(R.id.jqBox_tv_task_introduction);
            receive = itemView.findViewById(R.id.jqBox_tv_task_receive);
            line = itemView.findViewById(R.id.jqBox_v_task_line);
        }

        /**
         * These static accessors only return the holder's public fields, and bindItem reads the
         * views through them.
         */
        public static TextView getAddFormat(TaskViewHolder holder) {
            return holder.addFormat;
        }

        public static TextView getIntroduction(TaskViewHolder holder) {
            return holder.introduction;
        }

        public static TextView getReceive(TaskViewHolder holder) {
            return holder.receive;
        }

        public static View getLine(TaskViewHolder holder) {
            return holder.line;
        }
    }
}
