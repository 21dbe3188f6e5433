/*
 * Shows download-list entries in a RecyclerView, one row of icon, name, description and formatted
 * reward per entry. The list is held by reference, so a caller that appends to it and calls
 * notifyDataSetChanged sees the new rows. A row click reports its position to the listener set
 * through setOnClickListener.
 */
package com.belvenor.boxlib.game.home.hall.applist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultDownList;
import com.belvenor.boxlib.game.home.hall.HallFragment;

import app.util.AppUtils;
import app.util.ImageLoader2;

import java.util.List;

public class AppListAdapter extends RecyclerView.Adapter {

    public List<ResultDownList.DataBean> dataList;
    /**
     * Set from the constructor's type: 0 means app list, any other value leisure; it picks the
     * amount format.
     */
    public boolean isAppList; //true：应用；false：休闲游戏
    public OnItemClickListener onItemClickListener;

    public AppListAdapter(List<ResultDownList.DataBean> dataList, int type) {
        this.dataList = dataList;
        this.isAppList = (type == 0);
    }

    @Override
    public int getItemCount() {
        return this.dataList.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_app_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only ItemViewHolder is ever created, so this cast holds.
        bindItemViewHolder((ItemViewHolder) holder, position);
    }

    public void setOnClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void bindItemViewHolder(final ItemViewHolder holder, int position) {
        // The reward is formatted with AMOUNT_TYPE_APP (2) for app lists and AMOUNT_TYPE_LEISURE
        // (3) otherwise.
        ResultDownList.DataBean info = dataList.get(position);

        //图标
        ImageLoader2.loadImage(holder.itemView.getContext(), info.getIcon(), R.drawable.ic_placeholder_loading_small, R.drawable.ic_placeholder_error_small, holder.iconView);
        //标题
        holder.titleView.setText(info.getAppName());
        //简介
        holder.descView.setText(info.getActivityDesc());
        //奖励金额
        holder.amountView.setText(AppUtils.formatMoney(info.getAmount(), (isAppList ? HallFragment.AMOUNT_TYPE_APP : HallFragment.AMOUNT_TYPE_LEISURE)));

        // Each bind replaces the row's click listener, and the listener looks up the position
        // itself, so a recycled row reports its current entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a click is ignored.
                if (onItemClickListener != null) {
                    // The position is read at click time rather than bind time. It can be
                    // NO_POSITION (-1) while the item is being removed or laid out, and then
                    // nothing is opened.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener.OnItemClick(holder.getAdapterPosition());
                    }
                }
            }
        });
    }

    public class ItemViewHolder extends RecyclerView.ViewHolder {

        public ImageView iconView;
        public TextView titleView;
        public TextView descView;
        public TextView amountView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.jqBox_iv_app_avatar);
            titleView = itemView.findViewById(R.id.jqBox_tv_app_title);
            descView = itemView.findViewById(R.id.jqBox_tv_app_introduction);
            amountView = itemView.findViewById(R.id.jqBox_tv_app_add_format);
            TextView earnView = itemView.findViewById(R.id.jqBox_tv_app_earn);
        }

    }

    /**
     * Receives the adapter position of the clicked row, an index into the same list the adapter
     * shows.
     */
    public interface OnItemClickListener {
        void OnItemClick(int position);
    }

}
