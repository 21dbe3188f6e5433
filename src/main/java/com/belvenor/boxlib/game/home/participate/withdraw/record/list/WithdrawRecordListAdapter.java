/*
 * Renders withdrawal records as rows of a RecyclerView. Each row shows the amount through two
 * format strings, the date, and a status label coloured by status code. Its background shape
 * depends on the row's position, so consecutive rows read as one rounded card. The adapter keeps
 * the caller's list reference rather than a copy, so the owning fragment edits that list and then
 * calls notifyDataSetChanged.
 */
package com.belvenor.boxlib.game.home.participate.withdraw.record.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultWithdrawRecord;

import app.util.AppUtils;

import java.util.List;

/**
 * Extends the raw RecyclerView.Adapter, so onBindViewHolder receives the base holder type and
 * casts it. Only one view type is ever created.
 */
public class WithdrawRecordListAdapter extends RecyclerView.Adapter {

    /**
     * The same list object the fragment fills. Its size drives getItemCount and the position-based
     * backgrounds.
     */
    public List<ResultWithdrawRecord.DataBean> records;

    public class WithdrawRecordViewHolder extends RecyclerView.ViewHolder {

        public TextView yuanText;
        public TextView statusText;
        public TextView subtractText;
        public TextView dateText;
        public View divider;

        public WithdrawRecordViewHolder(View v) {
            super(v);
            yuanText = v.findViewById(R.id.jqBox_tv_withdraw_record_yuan);
            statusText = v.findViewById(R.id.jqBox_tv_withdraw_record_status);
            subtractText = v.findViewById(R.id.jqBox_tv_withdraw_record_subtract);
            dateText = v.findViewById(R.id.jqBox_tv_withdraw_record_date);
            divider = v.findViewById(R.id.jqBox_v_withdraw_record_line);
        }
    }

    public WithdrawRecordListAdapter(List<ResultWithdrawRecord.DataBean> records) {
        this.records = records;
    }

    /**
     * With 3 records, row 0 gets a top-rounded shape and a divider, row 1 gets a plain white
     * background and a divider, and row 2 gets a bottom-rounded shape with no divider. With 1
     * record, row 0 first takes the top-rounded branch, and the check below then overrides it.
     */
    public void bindItem(final WithdrawRecordViewHolder holder, int position) {

        //背景
        if (position == 0) {
            //第一个
            holder.itemView.setBackgroundResource(R.drawable.shape_white_top_radius_14dp);
            holder.divider.setVisibility(View.VISIBLE);
        } else if (position == records.size() - 1) {
            //最后一个
            holder.itemView.setBackgroundResource(R.drawable.shape_white_bottom_radius_14dp);
            holder.divider.setVisibility(View.GONE);
        } else {
            //中间
            holder.itemView.setBackgroundColor(AppUtils.getColorById(R.color.common_color_White));
            holder.divider.setVisibility(View.VISIBLE);
        }
        // This check has to run after the if-chain, because a single row at position 0 has already
        // matched the "first" branch. Here it becomes fully rounded with no divider.
        if (records.size() == 1) {
            //只有一个
            holder.itemView.setBackgroundResource(R.drawable.shape_white_radius_14dp);
            holder.divider.setVisibility(View.GONE);
        }

        ResultWithdrawRecord.DataBean record = records.get(position);

        // The amount is passed straight in as a format argument, so the placeholders in both
        // string resources must match the type returned by getAmount.
        holder.yuanText.setText(String.format(AppUtils.getStringById(R.string.wechat_yuan_format), record.getAmount()));
        holder.subtractText.setText(String.format(AppUtils.getStringById(R.string.subtract_yuan_format), record.getAmount()));
        holder.dateText.setText(record.getDate());
        // Status codes 1 to 4 each set both the text and the colour. Any other value changes
        // neither, so a recycled holder keeps the status that was bound to it before.
        switch (record.getStatus()) {
            case 1:
                holder.statusText.setText(AppUtils.getStringById(R.string.under_review));
                holder.statusText.setTextColor(AppUtils.getColorById(R.color.common_color_FF8100));
                break;
            case 2:
                holder.statusText.setText(AppUtils.getStringById(R.string.already_accounted));
                holder.statusText.setTextColor(AppUtils.getColorById(R.color.common_color_12B800));
                break;
            case 3:
                holder.statusText.setText(AppUtils.getStringById(R.string.issue_failed));
                holder.statusText.setTextColor(AppUtils.getColorById(R.color.common_color_FF0000));
                break;
            case 4:
                holder.statusText.setText(AppUtils.getStringById(R.string.not_pass));
                holder.statusText.setTextColor(AppUtils.getColorById(R.color.common_color_FF0000));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return records.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns WithdrawRecordViewHolder.
        bindItem((WithdrawRecordViewHolder) holder, position);
    }

    @Override
    public WithdrawRecordViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the context from AppUtils. The parent is passed for layout parameters,
        // with attachToRoot false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_withdraw_record_item, parent, false);
        return new WithdrawRecordViewHolder(view);
    }
}
