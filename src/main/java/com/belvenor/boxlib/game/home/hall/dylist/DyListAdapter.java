/*
 * Binds ResultDyList.DataBean entries to rows of the game list layout. The constructor keeps the
 * caller's list by reference, so the owner edits that list and calls a notify method to refresh.
 * Each bind loads the icon, formats the title with its period, shows the price multiplied by
 * AppConfig.exRate, and styles the earn button from the attending flag. Row taps are reported by
 * adapter position to the listener set through setOnClickListener, and nothing is reported while
 * that listener is null.
 */
package com.belvenor.boxlib.game.home.hall.dylist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultDyList;
import com.belvenor.boxlib.game.home.hall.HallFragment;

import app.config.AppConfig;
import app.util.AppUtils;
import app.util.ImageLoader2;

import java.util.List;

public class DyListAdapter extends RecyclerView.Adapter {
    public OnItemClickListener2 onClickListener;
    /**
     * Not copied: changes the owner makes to this list show up after the owner calls
     * notifyDataSetChanged.
     */
    public List<ResultDyList.DataBean> dataList;

    public DyListAdapter(List<ResultDyList.DataBean> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void bindItem(final ItemViewHolder2 holder, int position) {
        ResultDyList.DataBean latestDraw = dataList.get(position);

        ImageLoader2.loadImage(holder.itemView.getContext(), latestDraw.getProduct_icon(), R.drawable.ic_placeholder_loading_small,
                R.drawable.ic_placeholder_error_small, holder.avatar);

        //主标题和期数
        String gameWithNumber = AppUtils.getStringFormat(R.string.game_period_format,
                new Object[]{latestDraw.getTitle(), String.valueOf(latestDraw.getPeriod())});
        // Title and period are passed to the game_period_format resource together, so the row and
        // anything else using that resource show the same text.
        holder.title.setText(gameWithNumber);
        //介绍语
        holder.introduction.setText(latestDraw.getProduct_introduction());
        //加奖金额
        holder.addFormat.setText(AppUtils.formatMoney(latestDraw.getPrice() * AppConfig.exRate,
                HallFragment.AMOUNT_TYPE_DEFAULT));
        //赚
        if (latestDraw.getAttending() == 0) {
            //立即赚
            holder.earn.setBackgroundResource(R.drawable.shape_orange_radius_15dp);
            // Attending 0 gets the filled style with white text.
            holder.earn.setText(R.string.earn_immediately);
            holder.earn.setTextColor(AppUtils.getColorById(R.color.common_color_White));

        } else if (latestDraw.getAttending() == 1) {
            //继续赚
            holder.earn.setBackgroundResource(R.drawable.shape_white_radius_with_orange_15dp);
            // Attending 1 gets the outlined style with orange text. Any other value sets nothing,
            // so the button keeps whatever style the recycled holder last had.
            holder.earn.setText(R.string.earn_continue);
            holder.earn.setTextColor(AppUtils.getColorById(R.color.common_color_FF8100));
        }

        // A new listener is attached on every bind and replaces the one from the holder's previous
        // row.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DyListAdapter.this.onClickListener != null) {
                    // The position is read at click time rather than captured at bind time, since
                    // the holder may have moved. It can be RecyclerView.NO_POSITION while a change
                    // is pending, and then nothing is opened.
                    if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                        DyListAdapter.this.onClickListener.OnItemClick(holder.getAdapterPosition());
                    }
                }
            }
        });

    }

    @Override
    public ItemViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; inflating with the app
        // context means the row does not pick up an activity theme.
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_game_list_item, parent, false);
        return new ItemViewHolder2(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns ItemViewHolder2.
        bindItem((ItemViewHolder2) holder, position);
    }

    public void setOnClickListener(OnItemClickListener2 onClickListener) {
        this.onClickListener = onClickListener;
    }


    public interface OnItemClickListener2 {
        void OnItemClick(int position);
    }

    /**
     * An inner class, so every holder keeps a reference to its adapter.
     */
    public class ItemViewHolder2 extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView title, introduction, addFormat, earn;

        public ItemViewHolder2(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.jqBox_iv_game_avatar);
            title = itemView.findViewById(R.id.jqBox_tv_game_title);
            introduction = itemView.findViewById(R.id.jqBox_tv_game_introduction);
            TextView _avatar = itemView.findViewById(R.id.jqBox_tv_game_play_num);
            addFormat = itemView.findViewById(R.id.jqBox_tv_game_add_format);
            earn = itemView.findViewById(R.id.jqBox_tv_game_earn);
        }
    }
}
