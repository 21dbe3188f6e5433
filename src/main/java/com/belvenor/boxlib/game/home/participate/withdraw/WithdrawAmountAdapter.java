/*
 * Shows the withdrawal amounts as selectable chips and reports which one the user taps. The owning
 * screen passes in its list of amount strings and a click listener. The adapter keeps the selected
 * index itself and repaints every row after a tap, so only the tapped row is highlighted.
 */
package com.belvenor.boxlib.game.home.participate.withdraw;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;

import app.util.AppUtils;

import java.util.List;

public class WithdrawAmountAdapter extends RecyclerView.Adapter<WithdrawAmountAdapter.AmountViewHolder> {

    public List<String> amounts;
    public AmountClickListener onItemClickListener;
    /**
     * A value of -1 means nothing is selected, since no row position matches it in bindItem.
     */
    public int selectedPosition = -1;

    public WithdrawAmountAdapter(List<String> amounts) {
        this.amounts = amounts;
    }

    @NonNull
    @Override
    public AmountViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_withdraw_amount_item, parent, false);
        return new AmountViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull AmountViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return amounts.size();
    }

    /**
     * Rows are recycled, so the highlighted and the normal style are each set explicitly on every
     * bind.
     */
    public void bindItem(AmountViewHolder holder, int position) {
        if (selectedPosition == position) {
            holder.getAmountText().setBackgroundResource(R.drawable.shape_orange_radius_12dp);
            holder.getAmountText().setTextColor(AppUtils.getColorById(R.color.common_color_White));
        } else {
            holder.getAmountText().setBackgroundResource(R.drawable.shape_gray_radius_12dp);
            holder.getAmountText().setTextColor(AppUtils.getColorById(R.color.common_color_666));
        }
        // Each string is placed into the yuan_format resource as it is, without being parsed.
        holder.getAmountText().setText(String.format(AppUtils.getStringById(R.string.yuan_format), amounts.get(position)));
        // The listener is replaced on every bind and reads getAdapterPosition at tap time, so it
        // reports the row's current position rather than the one it was bound with.
        holder.getAmountText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = holder.getAdapterPosition();
                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(holder.getAdapterPosition());
                }
                // Rebinding all rows moves the highlight: the previous row loses it and the tapped
                // row gets it.
                notifyDataSetChanged();
            }
        });
    }

    public void setOnClickListener(AmountClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface AmountClickListener {
        void OnItemClick(int position);
    }

    public class AmountViewHolder extends RecyclerView.ViewHolder {

        public TextView amountText;

        public AmountViewHolder(@NonNull View itemView) {
            super(itemView);
            amountText = (TextView) itemView.findViewById(R.id.jqBox_tv_withdraw_amount);
        }

        public TextView getAmountText() {
            return amountText;
        }
    }
}
