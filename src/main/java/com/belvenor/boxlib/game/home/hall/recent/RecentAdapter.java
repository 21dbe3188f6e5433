/*
 * Shows recently played games in a RecyclerView and reports taps by row position. Each row has an
 * icon, a name, intro text and a remaining value. The adapter reads the caller's list by reference
 * in both getItemCount and bindItem, so the owner updates that list in place and then notifies.
 * Views are looked up once in the holder and filled in bindItem, which also attaches a tap handler
 * that checks the listener set through setOnClickListener.
 */
package com.belvenor.boxlib.game.home.hall.recent;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.RecentGameBean;

import app.util.AppUtils;
import app.util.ImageLoader2;

import java.util.List;

public class RecentAdapter extends RecyclerView.Adapter<RecentAdapter.RecentViewHolder> {

    /**
     * Not copied; the owning fragment refills this same list and calls notifyDataSetChanged.
     */
    private List<RecentGameBean> recentGames;

    /**
     * While this is null, taps on rows have no effect.
     */
    private RecentItemClickListener onItemClickListener;

    public RecentAdapter(List<RecentGameBean> recentGames) {
        this.recentGames = recentGames;
    }

    /**
     * Caches the four views that bindItem writes, so the id lookups run once per inflated row.
     */
    public class RecentViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;

        private TextView titleView;

        private TextView introView;

        private TextView remainingView;

        public RecentViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.jqBox_iv_game_avatar);
            titleView = itemView.findViewById(R.id.jqBox_tv_game_title);
            introView = itemView.findViewById(R.id.jqBox_tv_game_introduction);
            TextView eventsView = itemView.findViewById(R.id.jqBox_tv_game_play_num);
            remainingView = itemView.findViewById(R.id.jqBox_tv_game_add_format);
            TextView earnView = itemView.findViewById(R.id.jqBox_tv_game_earn);
        }
    }

    @Override
    public int getItemCount() {
        return recentGames.size();
    }

    @NonNull
    @Override
    public RecentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself, but parent still
        // supplies its layout params.
        View itemView = LayoutInflater.from(AppUtils.getContext()).inflate(
                R.layout.jqbox_game_list_item,
                parent,
                false);
        return new RecentViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RecentViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setOnClickListener(RecentItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * position must be a valid index into recentGames, or get throws.
     */
    public void bindItem(RecentViewHolder holder, int position) {
        RecentGameBean bean = recentGames.get(position);
        ImageLoader2.loadImage(holder.itemView.getContext(),
                bean.getIconUrl(),
                R.drawable.ic_placeholder_loading_small,
                R.drawable.ic_placeholder_error_small,
                holder.icon);
        holder.titleView.setText(bean.getName());
        holder.introView.setText(bean.getIntro());
        holder.remainingView.setText(bean.getRemaining());
        // Rebinding a recycled row installs a new listener, replacing the one tied to its previous
        // item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Uses the holder's position at tap time, so the reported index matches the
                    // item's current place in the list.
                    onItemClickListener.OnItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface RecentItemClickListener {
        void OnItemClick(int position);
    }
}
