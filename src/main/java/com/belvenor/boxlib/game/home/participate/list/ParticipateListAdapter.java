/*
 * Shows the awards a user has joined as a vertical list. Each row has an icon, title,
 * introduction, the amount already received and the bonus amount. The divider is hidden only under
 * the last row. As in the grid adapter, the list is read in place and does not get copied. Taps go
 * to one optional listener with the adapter and the position at click time.
 */
package com.belvenor.boxlib.game.home.participate.list;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultParticipate;
import com.belvenor.boxlib.game.home.hall.HallFragment;

import app.util.AppUtils;
import app.util.ImageLoader2;

import java.util.List;

public class ParticipateListAdapter extends RecyclerView.Adapter {

    /**
     * Shared with the owner, who can replace its contents and call notifyDataSetChanged to rebind.
     */
    public List<ResultParticipate.DataBean.AwardsBeanX.AwardsBean> awards;
    public OnItemClickListener listener;

    public ParticipateListAdapter(List<ResultParticipate.DataBean.AwardsBeanX.AwardsBean> awards) {
        this.awards = awards;
    }

    @Override
    public int getItemCount() {
        return awards.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only one view type exists, so every holder here came from onCreateViewHolder and the
        // cast holds.
        bindItem((ItemViewHolder) holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_participate_list_item, parent, false);
        return new ItemViewHolder(view);
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void bindItem(ItemViewHolder viewHolder, int position) {
        // Example: with five items, only position 4 hides the divider. The else branch resets a
        // recycled row that was last bound as the final item.
        if (position == awards.size() - 1) {
            viewHolder.line.setVisibility(View.GONE);
        } else {
            viewHolder.line.setVisibility(View.VISIBLE);
        }
        ResultParticipate.DataBean.AwardsBeanX.AwardsBean awardsBean = awards.get(position);
        ImageLoader2.loadImage(viewHolder.itemView.getContext(), awardsBean.getIcon(), R.drawable.ic_placeholder_loading_small, R.drawable.ic_placeholder_error_small, viewHolder.avatar);
        viewHolder.title.setText(awardsBean.getAwardName());
        viewHolder.introduction.setText(awardsBean.getIntro());
        // Received amount is formatted with the default amount type and then placed into the
        // earned_yuan_format resource.
        String earnMoney = String.format(AppUtils.getStringById(R.string.earned_yuan_format), AppUtils.formatMoney(awardsBean.getReceiveAmount(), HallFragment.AMOUNT_TYPE_DEFAULT));
        // The filled string is parsed as HTML, so any markup in the format resource shows up as
        // styled text and not as literal tags.
        viewHolder.earn.setText(Html.fromHtml(earnMoney));
        String money = String.format(AppUtils.getStringById(R.string.bonus_format), AppUtils.formatMoney(awardsBean.getRewardAmount(), HallFragment.AMOUNT_TYPE_DEFAULT));
        // The bonus line is set as plain text, unlike the earned line above it.
        viewHolder.addFormat.setText(money);

        // A fresh listener is attached on each bind and overwrites the one from the row's previous
        // item.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Reads the adapter position at tap time, so it reflects changes made after
                    // this row was bound.
                    listener.onItemClick(ParticipateListAdapter.this, viewHolder.getAdapterPosition());
                }
            }
        });
    }

    public interface OnItemClickListener {
        void onItemClick(RecyclerView.Adapter adapter, int position);
    }

    /**
     * Caches the six child views of jqbox_participate_list_item so that bindItem can write to them
     * directly.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView title;
        public TextView introduction;
        public TextView addFormat;
        public TextView earn;
        public View line;

        public ItemViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.jqBox_iv_participate_avatar);
            title = itemView.findViewById(R.id.jqBox_tv_participate_title);
            introduction = itemView.findViewById(R.id.jqBox_tv_participate_introduction);
            addFormat = itemView.findViewById(R.id.jqBox_tv_participate_add_format);
            earn = itemView.findViewById(R.id.jqBox_tv_participate_earn);
            line = itemView.findViewById(R.id.jqBox_v_participate_line);
        }
    }
}
