/*
 * Lists ranking groups as collapsible rows: each row shows a group title and, when expanded, a
 * nested RecyclerView filled by a RankListAdapter with that group's detail entries. At most one
 * row is expanded at a time, tracked by expandedPosition. A click on a row changes that field
 * through the static accessors and redraws every row with notifyDataSetChanged; bindItem then sets
 * the nested list's visibility, the toggle label and the arrow icon from the field. The ranks list
 * is shared with TaskListFragment, which refills it in place.
 */
package com.belvenor.boxlib.game.home.detail.task;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultAwardDetail;

import app.util.AppUtils;

import java.util.List;

public class TaskRankListAdapter extends RecyclerView.Adapter {

    /**
     * Shared with TaskListFragment; getItemCount reads it directly, so refills show after a
     * notify.
     */
    public List<ResultAwardDetail.DataBean.CatesBean.RankItemsBean> ranks;
    /**
     * Used only to build the nested list's LinearLayoutManager.
     */
    public Activity activity;

    // Position of the expanded item, -1 when none is expanded
    public int expandedPosition = -1;

    public TaskRankListAdapter(List<ResultAwardDetail.DataBean.CatesBean.RankItemsBean> ranks, Activity activity) {
        this.ranks = ranks;
        this.activity = activity;
    }

    public static int getExpandedPosition(TaskRankListAdapter adapter) {
        return adapter.expandedPosition;
    }

    /**
     * Returns the value it just stored.
     */
    public static int setExpandedPosition(TaskRankListAdapter adapter, int expandedPosition) {
        adapter.expandedPosition = expandedPosition;
        return expandedPosition;
    }

    @Override
    public RankHeaderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the AppUtils context and attachToRoot false so RecyclerView attaches the
        // row.
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_task_rank_item,
                parent, false);
        return new RankHeaderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RankHeaderViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    public void bindItem(RankHeaderViewHolder holder, int position) {
        if (position == ranks.size() - 1) {
            RankHeaderViewHolder.getLineView(holder).setVisibility(View.GONE);
        } else {
            RankHeaderViewHolder.getLineView(holder).setVisibility(View.VISIBLE);
        }
        // The expanded state is tied to an index, not to a group, so after a refill it stays on
        // whatever group now sits at that index; an index past the end matches no row and every
        // row shows collapsed.
        if (expandedPosition == position) {
            RankHeaderViewHolder.getRankRecycler(holder).setVisibility(View.VISIBLE);
            // Expanded rows show the recycle label with an up arrow, collapsed rows the expansion
            // label with a down arrow.
            RankHeaderViewHolder.getExpansionText(holder).setText(AppUtils.getStringById(R.string.recycle));
            RankHeaderViewHolder.getExpansionIcon(holder).setImageResource(R.drawable.ic_arrow_up_black);
        } else {
            RankHeaderViewHolder.getRankRecycler(holder).setVisibility(View.GONE);
            RankHeaderViewHolder.getExpansionText(holder).setText(AppUtils.getStringById(R.string.expansion));
            RankHeaderViewHolder.getExpansionIcon(holder).setImageResource(R.drawable.ic_arrow_down_black);
        }
        ResultAwardDetail.DataBean.CatesBean.RankItemsBean bean = ranks.get(position);
        RankHeaderViewHolder.getTitleText(holder).setText(bean.getIntro());
        // A fresh RankListAdapter and layout manager are attached on every bind, collapsed rows
        // included, so the nested list always matches the current group's detail list.
        RankListAdapter adapter = new RankListAdapter(bean.getDetail());
        RankHeaderViewHolder.getRankRecycler(holder).setLayoutManager(new LinearLayoutManager(activity));
        RankHeaderViewHolder.getRankRecycler(holder).setNestedScrollingEnabled(false);
        RankHeaderViewHolder.getRankRecycler(holder).setAdapter(adapter);
        // The listener is on the whole row, is replaced on each bind, and reads the position with
        // getAdapterPosition when the click happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the expanded item collapses it, any other item becomes the expanded one
                if (TaskRankListAdapter.getExpandedPosition(TaskRankListAdapter.this) == holder.getAdapterPosition()) {
                    // Worked case: with row 2 expanded, clicking row 2 sets -1 and all rows
                    // collapse; clicking row 0 instead sets 0, and row 2 collapses when it is
                    // rebound.
                    TaskRankListAdapter.setExpandedPosition(TaskRankListAdapter.this, -1);
                } else {
                    TaskRankListAdapter.setExpandedPosition(TaskRankListAdapter.this, holder.getAdapterPosition());
                }
                // A full refresh is used because two rows change: the one losing the expanded
                // state and the one gaining it.
                TaskRankListAdapter.this.notifyDataSetChanged();
            }
        });
    }

    /**
     * Caches the title, toggle label and icon, divider and nested list when the holder is made.
     */
    public static class RankHeaderViewHolder extends RecyclerView.ViewHolder {

        public TextView titleText;
        public TextView expansionText;
        public ImageView expansionIcon;
        public View lineView;
        public RecyclerView rankRecycler;

        public RankHeaderViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.jqBox_tv_task_title);
            expansionText = itemView.findViewById(R.id.jqBox_tv_task_expansion);
            expansionIcon = itemView.findViewById(R.id.jqBox_iv_task_expansion);
            lineView = itemView.findViewById(R.id.jqBox_v_task_line);
            rankRecycler = itemView.findViewById(R.id.jqBox_rv_task_rank);
        }

        public static RecyclerView getRankRecycler(RankHeaderViewHolder holder) {
            return holder.rankRecycler;
        }

        public static ImageView getExpansionIcon(RankHeaderViewHolder holder) {
            return holder.expansionIcon;
        }

        public static TextView getExpansionText(RankHeaderViewHolder holder) {
            return holder.expansionText;
        }

        public static TextView getTitleText(RankHeaderViewHolder holder) {
            return holder.titleText;
        }

        public static View getLineView(RankHeaderViewHolder holder) {
            return holder.lineView;
        }
    }

}
