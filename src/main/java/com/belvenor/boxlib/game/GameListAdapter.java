/*
 * RecyclerView adapter that shows a list of AwardsBean records as rows. onCreateViewHolder
 * inflates the row layout, and bindItem fills in the icon, title, intro, formatted play count and
 * reward. bindItem also forwards row taps by adapter position to an optional OnItemClickListener2.
 * The list is held by reference and read on every bind, so a caller that changes it must notify
 * the adapter itself.
 */
package com.belvenor.boxlib.game;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultHall;
import com.belvenor.boxlib.game.home.hall.HallFragment;

import app.util.AppUtils;
import app.util.ImageLoader2;

import java.util.List;

public class GameListAdapter extends RecyclerView.Adapter {

    /**
     * Not copied, and it must be non-null because getItemCount calls size() on it.
     */
    public List<ResultHall.DataBean.CatesBean.AwardsBean> items;

    public OnItemClickListener2 onItemClickListener;

    /**
     * May be set or replaced at any time. Each click reads this field when it happens, so the
     * newest listener receives it.
     */
    public void setOnClickListener(OnItemClickListener2 onItemClickListener) {
        this.onItemClickListener = onItemClickListener;

    }

    public interface OnItemClickListener2 {
        void OnItemClick(int position);
    }

    public GameListAdapter(List<ResultHall.DataBean.CatesBean.AwardsBean> items) {
        this.items = items;
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_game_list_item, parent, false);
        return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a GameViewHolder.
        bindItem((GameViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void bindItem(GameViewHolder holder, int position) {
        ResultHall.DataBean.CatesBean.AwardsBean item = items.get(position);
        ImageLoader2.loadImage(holder.itemView.getContext(),item.getIcon(), R.drawable.ic_placeholder_loading_small,
                R.drawable.ic_placeholder_error_small, holder.getIconView());
        holder.getTitleView().setText(item.getAwardName());
        holder.getIntroView().setText(item.getIntro());

        // The play count is inserted into a resource format string, and the result is parsed as
        // HTML, so markup in that format string is rendered rather than shown as text.
        String count = String.format(AppUtils.getStringById(R.string.count_of_people_play_format), item.getPlayNum());
        holder.getPlayNumView().setText(Html.fromHtml(count));

        // Every row formats its reward with the same HallFragment.AMOUNT_TYPE_DEFAULT type.
        holder.getRewardView().setText(AppUtils.formatMoney(item.getRewardAmount(), HallFragment.AMOUNT_TYPE_DEFAULT));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // Reads the position at click time rather than the position used when binding,
                    // so the index stays correct after rows above are inserted or removed. It can
                    // be RecyclerView.NO_POSITION (-1) while the row is being removed.
                    onItemClickListener.OnItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    public class GameViewHolder extends RecyclerView.ViewHolder {
        public ImageView iconView;
        public TextView titleView;
        public TextView introView;
        public TextView playNumView;
        public TextView rewardView;

        /**
         * Looks up each child view once per holder, so binding only has to set values.
         */
        public GameViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.jqBox_iv_game_avatar);
            titleView = itemView.findViewById(R.id.jqBox_tv_game_title);
            introView = itemView.findViewById(R.id.jqBox_tv_game_introduction);
            playNumView = itemView.findViewById(R.id.jqBox_tv_game_play_num);
            rewardView = itemView.findViewById(R.id.jqBox_tv_game_add_format);
            TextView popView = itemView.findViewById(R.id.jqBox_tv_game_earn);
        }

        public ImageView getIconView() {
            return iconView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getPlayNumView() {
            return playNumView;
        }

        public TextView getRewardView() {
            return rewardView;
        }

        public TextView getIntroView() {
            return introView;
        }
    }
}
