/*
 * Shows a list of ResultLetoList.DataBean games in a RecyclerView and reports row taps by
 * position. Each row has an icon, a title and a publicity text. The adapter holds the caller's
 * list by reference and both getItemCount and bindItem read it directly, so the owner must change
 * that list in place and then call a notify method. The holder looks up its views once per
 * inflated row, bindItem fills them on every bind, and taps go to whichever LetoItemClickListener
 * was set last.
 */
package com.belvenor.boxlib.game.home.hall.letolist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultLetoList;

import app.util.AppUtils;
import app.util.ImageLoader2;

import java.util.List;

public class LetoListAdapter extends RecyclerView.Adapter<LetoListAdapter.LetoItemViewHolder> {

    /**
     * Owned by the caller, not copied; rows stay stale if its contents change without a notify
     * call.
     */
    private List<ResultLetoList.DataBean> dataBeans;

    /**
     * Null until setOnClickListener is called, and row taps are ignored while it is null.
     */
    private LetoItemClickListener onItemClickListener;

    public LetoListAdapter(List<ResultLetoList.DataBean> dataBeans) {
        this.dataBeans = dataBeans;
    }

    public class LetoItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;

        private TextView titleView;

        private TextView introView;

        public LetoItemViewHolder(@NonNull View itemView) {
            super(itemView);

            icon = itemView.findViewById(R.id.jqBox_iv_game_avatar);
            titleView = itemView.findViewById(R.id.jqBox_tv_game_title);
            introView = itemView.findViewById(R.id.jqBox_tv_game_introduction);
            TextView eventsView = itemView.findViewById(R.id.jqBox_tv_game_play_num);
            TextView earnView = itemView.findViewById(R.id.jqBox_tv_game_earn);
        }
    }

    @Override
    public int getItemCount() {
        return dataBeans.size();
    }

    @NonNull
    @Override
    public LetoItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to the RecyclerView.
        View itemView = LayoutInflater.from(AppUtils.getContext()).inflate(
                R.layout.jqbox_leto_game_list_item,
                parent,
                false);
        return new LetoItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull LetoItemViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setOnClickListener(LetoItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Called from onBindViewHolder; position must lie within the list or get throws.
     */
    public void bindItem(LetoItemViewHolder holder, int position) {
        ResultLetoList.DataBean bean = dataBeans.get(position);
        ImageLoader2.loadImage(holder.itemView.getContext(),
                bean.getIcon(),
                R.drawable.ic_placeholder_loading_small,
                R.drawable.ic_placeholder_error_small,
                holder.icon);
        holder.titleView.setText(bean.getGame_name());
        holder.introView.setText(bean.getPublicity());
        // A fresh listener replaces the old one on every bind, because recycled rows are rebound
        // to other items.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time rather than captured from the bind
                    // argument, so it follows the item if rows have moved since binding.
                    onItemClickListener.OnItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public interface LetoItemClickListener {
        void OnItemClick(int position);
    }
}
