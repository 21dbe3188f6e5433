/*
 * Turns a list of task groups, each with ranked reward entries, into one flat RecyclerView list
 * where a group header can be expanded to show its entries below it. The public groups list and
 * the parallel expanded flags together define the layout: a header takes one row, and an expanded
 * group adds one row per rank item right after it. resolvePosition maps a flat position back to a
 * group index and, for entry rows, a child index; getItemViewType, onBindViewHolder and
 * getItemCount all depend on this mapping agreeing with the flags. Clicking a header flips its
 * flag and tells RecyclerView exactly which range of rows appeared or disappeared.
 */
package app.reward.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppConfig;
import app.permission.DeviceUtils;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.bean.GameTaskContent;
import com.valmeren.boxsdk.bean.GameTaskReward;

import java.util.ArrayList;
import java.util.List;

public class GameTaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each group supplies the header title and the rank items shown under it.
     */
    public List<GameTaskContent> groups = new ArrayList<>();
    /**
     * One flag per group, in the same order; getItemCount reads expanded.get(i) for every index of
     * groups, so this list must be at least as long as groups.
     */
    public List<Boolean> expanded = new ArrayList<>();

    public GameTaskAdapter(Context context) {
    }

    @Override
    public int getItemViewType(final int position) {
        final FlatPosition posInfo = resolvePosition(position);
        return posInfo.type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == FlatPosition.TYPE_GROUP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ddd_game_detail_rank_group_item, parent, false);
            holder = new GroupViewHolder(view);
        } else if (viewType == FlatPosition.TYPE_CHILD) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ddd_game_detail_rank_sub_item, parent, false);
            holder = new ChildViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        final FlatPosition posInfo = resolvePosition(position);
        // Both header and entry rows look up their group through the resolved group index.
        final GameTaskContent group = groups.get(posInfo.groupIndex);
        if (posInfo.type == FlatPosition.TYPE_GROUP) {
            // Captured by the click listener below, so the handler always toggles the group this
            // holder was bound to.
            final int groupPos = posInfo.groupIndex;
            GroupViewHolder groupHolder = (GroupViewHolder) holder;
            boolean isExpanded = expanded.get(groupPos);
            groupHolder.title.setText(groups.get(groupPos).getTitle());
            groupHolder.arrow.setImageResource(isExpanded ? R.drawable.ddd_icon_arrow_up : R.drawable.ddd_icon_arrow_down);
            // A new listener replaces the previous one on each bind, so a recycled holder never
            // toggles its former group.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the current flag instead of the value captured at bind time, so
                    // repeated clicks without a rebind still alternate between collapse and
                    // expand.
                    if (expanded.get(groupPos)) {
                        collapse(groupHolder);
                        // The flag is updated before notifying so that getItemCount already
                        // reports the new size when RecyclerView reacts; for a header at position
                        // 3 with 4 entries, rows 4 to 7 are removed.
                        expanded.set(groupPos, false);
                        notifyItemRangeRemoved(holder.getAdapterPosition() + 1, group.getRankItems().size());
                    } else {
                        expand(groupHolder);
                        // Likewise set before notifying; the entries are inserted at the positions
                        // right after the header.
                        expanded.set(groupPos, true);
                        notifyItemRangeInserted(holder.getAdapterPosition() + 1, group.getRankItems().size());
                    }
                }
            });
        } else if (posInfo.type == FlatPosition.TYPE_CHILD) {
            ChildViewHolder childHolder = (ChildViewHolder) holder;
            int groupPos = posInfo.groupIndex;
            int childPos = posInfo.childIndex;
            final GameTaskReward item = groups.get(groupPos).getRankItems().get(childPos);
            childHolder.sort.setText(item.getRank());
            childHolder.name.setText(item.getUserName());
            childHolder.amount.setText("奖励" + DeviceUtils.formatCount(item.getAmount()) + AppConfig.getUser().getUnit());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = posInfo.groupIndex;
                }
            });
        }
    }

    @Override
    public final int getItemCount() {
        // Before the flags are filled in the list reports no rows, which also keeps
        // resolvePosition from being called with an empty flag list.
        if (expanded.size() == 0) { //未刷新是情况
            return 0;
        }
        int count = 0;
        // For two groups with 2 and 3 entries where only the first is expanded, the count is 1 + 2
        // + 1 = 4.
        for (int i = 0; i < groups.size(); i++) {
            if (expanded.get(i)) {
                count += (groups.get(i).getRankItems().size() + 1);
            } else {
                count++;
            }
        }
        return count;
    }

    /**
     * Only swaps the arrow icon; the expanded state itself is kept in the expanded list by the
     * caller.
     */
    private void expand(GroupViewHolder holder) {
        holder.arrow.setImageResource(R.drawable.ddd_icon_arrow_up);
    }

    private void collapse(GroupViewHolder holder) {
        holder.arrow.setImageResource(R.drawable.ddd_icon_arrow_down);
    }


    /**
     * currentIndex tracks the flat index of group i's header. Hitting the position exactly means a
     * header; passing it means the position lies among the previous group's entries, whose first
     * entry sits at currentIndex minus that group's entry count. Example: group 0 expanded with 2
     * entries, so headers are at 0 and 3; for position 2 the loop reaches i = 1 with currentIndex
     * 3, giving group 0 and child 2 - (3 - 2) = 1.
     */
    public final FlatPosition resolvePosition(int position) {
        FlatPosition result = new FlatPosition();
        int currentIndex = 0;
        int i = 0;
        for (; i < expanded.size(); i++) {
            if (currentIndex == position) {
                result.type = FlatPosition.TYPE_GROUP;
                result.groupIndex = i;
                break;
            } else if (currentIndex > position) {
                int j = i - 1; //取上一个group index，转为 child 索引
                result.type = FlatPosition.TYPE_CHILD;
                result.groupIndex = j;
                result.childIndex = position - (currentIndex - groups.get(j).getRankItems().size());
                break;
            }
            currentIndex++;
            if (expanded.get(i)) {
                currentIndex += groups.get(i).getRankItems().size();
            }
        }
        // Reaching the end without a match means the position is an entry of the last group.
        // Example: group 1 expanded with 3 entries and its header at 3; position 4 ends the loop
        // with currentIndex 7, giving group 1 and child 4 - (7 - 3) = 0.
        if (i >= expanded.size()) {
            int j = i - 1; //取上一个group index，转为 child 索引
            result.type = FlatPosition.TYPE_CHILD;
            result.groupIndex = j;
            result.childIndex = position - (currentIndex - groups.get(j).getRankItems().size());
        }
        return result;
    }

    public static class ChildViewHolder extends RecyclerView.ViewHolder {
        public TextView sort, name, amount;

        public ChildViewHolder(View itemView) {
            super(itemView);
            sort = itemView.findViewById(R.id.sort_tv);
            name = itemView.findViewById(R.id.name_tv);
            amount = itemView.findViewById(R.id.amount_tv);
        }
    }

    public static class GroupViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView arrow;

        public GroupViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title_tv);
            arrow = itemView.findViewById(R.id.arrow_iv);
        }
    }

    /**
     * Result of resolvePosition; childIndex stays -1 for header rows.
     */
    public class FlatPosition {
        public static final int TYPE_GROUP = 0;
        public static final int TYPE_CHILD = 1;

        public int type;
        public int groupIndex = 0;
        public int childIndex = -1;
    }
}
