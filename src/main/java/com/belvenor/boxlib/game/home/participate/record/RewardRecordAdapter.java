/*
 * Shows a list of reward records in a RecyclerView, each row with an icon loaded through
 * ImageLoader2, the award name, intro, time and a money amount formatted by AppUtils. The adapter
 * keeps the caller's list by reference, so the owner changes that list and then notifies the
 * adapter. The view holder looks up its child views once when it is created, and bindItem fills
 * them on every bind.
 */
package com.belvenor.boxlib.game.home.participate.record;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultRecord;
import com.belvenor.boxlib.game.home.hall.HallFragment;

import app.util.AppUtils;
import app.util.ImageLoader2;

import java.util.List;

public class RewardRecordAdapter extends RecyclerView.Adapter<RewardRecordAdapter.RewardRecordViewHolder> {

    /**
     * Shared with the owning screen, which clears and appends entries in place, so getItemCount
     * and bindItem read whatever this list holds at bind time.
     */
    public List<ResultRecord.DataBean> records;

    public RewardRecordAdapter(List<ResultRecord.DataBean> records) {
        this.records = records;
    }

    @NonNull
    @Override
    public RewardRecordViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent so the row gets its layout params, but without attaching it,
        // because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_reward_record_item, parent, false);
        return new RewardRecordViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull RewardRecordViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    /**
     * Called from onBindViewHolder. Rows are recycled, so the divider is set both ways on each
     * bind; otherwise a row that was once last would keep a hidden divider when reused higher up.
     */
    public void bindItem(RewardRecordViewHolder holder, int position) {
        // The divider is hidden under the last item
        if (position == records.size() - 1) {
            holder.getLine().setVisibility(View.GONE);
        } else {
            holder.getLine().setVisibility(View.VISIBLE);
        }
        ResultRecord.DataBean bean = records.get(position);
        // The small loading drawable fills the avatar until the icon arrives, and the error
        // drawable replaces it if loading fails.
        ImageLoader2.loadImage(holder.itemView.getContext(), bean.getIcon(),
                R.drawable.ic_placeholder_loading_small,
                R.drawable.ic_placeholder_error_small,
                holder.getAvatar());
        holder.getTitle().setText(bean.getAwardName());
        holder.getIntro().setText(bean.getIntro());
        holder.getDate().setText(bean.getAwardTime());
        // An item type of 100 formats the received amount with HallFragment's app amount type; any
        // other value uses the default type.
        holder.getAddFormat().setText(AppUtils.formatMoney(bean.getReceAmount(), bean.getItemType() == 100 ? HallFragment.AMOUNT_TYPE_APP : HallFragment.AMOUNT_TYPE_DEFAULT));
    }

    public class RewardRecordViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView titleView;
        public TextView introView;
        public TextView addFormatView;
        public TextView dateView;
        public View lineView;

        /**
         * Each child is found once here, so binding never searches the view tree again.
         */
        public RewardRecordViewHolder(@NonNull View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.jqBox_iv_record_avatar);
            titleView = (TextView) itemView.findViewById(R.id.jqBox_tv_record_title);
            introView = (TextView) itemView.findViewById(R.id.jqBox_tv_record_introduction);
            addFormatView = (TextView) itemView.findViewById(R.id.jqBox_tv_record_add_format);
            dateView = (TextView) itemView.findViewById(R.id.jqBox_tv_record_date);
            lineView = itemView.findViewById(R.id.jqBox_v_record_line);
        }

        public View getLine() {
            return lineView;
        }

        public TextView getTitle() {
            return titleView;
        }

        public ImageView getAvatar() {
            return avatarView;
        }

        public TextView getIntro() {
            return introView;
        }

        public TextView getDate() {
            return dateView;
        }

        public TextView getAddFormat() {
            return addFormatView;
        }
    }
}
