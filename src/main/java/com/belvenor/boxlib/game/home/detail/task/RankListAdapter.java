/*
 * Shows the entries of one ranking group, one row per entry with rank, user and formatted reward.
 * TaskRankListAdapter creates one of these per group it binds, passing that group's detail list,
 * and hosts it in a nested RecyclerView. onBindViewHolder casts to RankViewHolder and bindRank
 * fills the three texts.
 */
package com.belvenor.boxlib.game.home.detail.task;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultAwardDetail;
import com.belvenor.boxlib.game.home.hall.HallFragment;

import app.util.AppUtils;

import java.util.List;

public class RankListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference; getItemCount and bindRank read it directly.
     */
    public List<ResultAwardDetail.DataBean.CatesBean.RankItemsBean.DetailBean> ranks;

    public RankListAdapter(List<ResultAwardDetail.DataBean.CatesBean.RankItemsBean.DetailBean> ranks) {
        this.ranks = ranks;
    }

    @Override
    public RankViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the AppUtils context and attachToRoot false so RecyclerView attaches the
        // row.
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_rank_item,
                parent, false);
        return new RankViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindRank((RankViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return ranks.size();
    }

    public void bindRank(RankViewHolder holder, int position) {
        // Read once so the three texts come from the same entry.
        ResultAwardDetail.DataBean.CatesBean.RankItemsBean.DetailBean bean = ranks.get(position);
        // Single-digit ranks are shown with a leading zero
        String rank;
        if (bean.getRank() < 10) {
            rank = "0" + bean.getRank();
        } else {
            // Worked cases: rank 7 takes the first branch and shows "07"; rank 10 or 12 is shown
            // unchanged.
            rank = String.valueOf(bean.getRank());
        }
        RankViewHolder.getRankText(holder).setText(rank);
        // The user value is shown as given, with no formatting.
        RankViewHolder.getNameText(holder).setText(bean.getUser());
        // The amount is formatted by AppUtils.formatMoney with the default amount type, then
        // substituted into the reward_format string resource by String.format.
        RankViewHolder.getRewardText(holder).setText(String.format(AppUtils.getStringById(R.string.reward_format),
                AppUtils.formatMoney(bean.getAmount(), HallFragment.AMOUNT_TYPE_DEFAULT)));
    }

    /**
     * Caches the rank, name and reward text views when the holder is made.
     */
    public static class RankViewHolder extends RecyclerView.ViewHolder {

        public TextView rankText;
        public TextView nameText;
        public TextView rewardText;

        public RankViewHolder(View itemView) {
            super(itemView);
            rankText = itemView.findViewById(R.id.jqBox_tv_rank_num);
            nameText = itemView.findViewById(R.id.jqBox_tv_rank_name);
            rewardText = itemView.findViewById(R.id.jqBox_tv_rank_reward);
        }

        public static TextView getRankText(RankViewHolder holder) {
            return holder.rankText;
        }

        public static TextView getRewardText(RankViewHolder holder) {
            return holder.rewardText;
        }

        public static TextView getNameText(RankViewHolder holder) {
            return holder.nameText;
        }
    }

}
