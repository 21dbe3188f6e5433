/*
 * Shows a grid of award cards, each with an icon, name and formatted bonus amount, and reports
 * taps to one listener along with the adapter itself and the tapped position. The adapter reads
 * from the list it was given and does not copy it, so the owner can change that list and then call
 * notify to refresh. With no listener set, taps do nothing.
 */
package com.belvenor.boxlib.game.home.participate.list;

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

public class ParticipateFavoriteAdapter extends RecyclerView.Adapter {

    /**
     * Assigned by reference in the constructor, so getItemCount and bindItem always read the
     * owner's current contents.
     */
    public List<ResultHall.DataBean.CatesBean.AwardsBean> awards;
    public OnItemClickListener listener;

    public ParticipateFavoriteAdapter(List<ResultHall.DataBean.CatesBean.AwardsBean> awards) {
        this.awards = awards;
    }

    @Override
    public int getItemCount() {
        return awards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder is the only source of holders and there is a
        // single view type.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the application context and attachToRoot false, because RecyclerView
        // attaches the row itself.
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_participate_favorite_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindItem(ItemViewHolder viewHolder, int position) {
        // Items are laid out four per row; the last one in a row has no divider
        if (position % 4 == 3) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        ResultHall.DataBean.CatesBean.AwardsBean awardsBean = awards.get(position);
        ImageLoader2.loadImage(viewHolder.itemView.getContext(), awardsBean.getIcon(), R.drawable.ic_placeholder_loading_small, R.drawable.ic_placeholder_error_small, viewHolder.avatar);
        viewHolder.name.setText(awardsBean.getAwardName());
        // The bonus_format resource is filled with the amount as formatted by formatMoney using
        // the default amount type.
        String rewardStr = String.format(AppUtils.getStringById(R.string.bonus_format), AppUtils.formatMoney(awardsBean.getRewardAmount(), HallFragment.AMOUNT_TYPE_DEFAULT));
        viewHolder.reward.setText(rewardStr);

        // A new click listener is set on every bind and replaces the one left on a recycled view.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position is read when the click happens, not when the row was bound, so
                    // it follows moves made after binding.
                    listener.onItemClick(ParticipateFavoriteAdapter.this, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnItemClickListener {
        /**
         * The adapter argument lets one receiver that implements both adapters' interfaces tell
         * which list was tapped.
         */
        void onItemClick(RecyclerView.Adapter adapter, int position);
    }

    /**
     * Looks up the four child views once per inflated row so that binding does not have to search
     * for them again.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView name;
        public TextView reward;
        public View line;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.jqBox_iv_participate_favorite_avatar);
            name = itemView.findViewById(R.id.jqBox_tv_participate_favorite_name);
            reward = itemView.findViewById(R.id.jqBox_tv_participate_favorite_reward);
            line = itemView.findViewById(R.id.jqBox_v_participate_favorite_line);
        }
    }
}
