/*
 * Shows a list of award records as RecyclerView rows, each with an icon, title, description,
 * amount, finish time and a colored status label. The caller assigns the public records list and
 * then notifies the adapter; until it is set the list shows no rows. onCreateViewHolder inflates a
 * row layout and AwardViewHolder looks its views up once, then onBindViewHolder fills those cached
 * views for the record at each position.
 */
package app.reward.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppConfig;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.bean.AwardRecordBean;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 发放记录适配器
 */
public class AwardRecordAdapter extends RecyclerView.Adapter {

    public Context context;
    /**
     * Set by the caller and read on every bind; after replacing or changing it the adapter must be
     * notified, or the row count and bound data disagree.
     */
    public List<AwardRecordBean> records;

    public AwardRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ddd_award_record_item, parent, false);
        return new AwardViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AwardViewHolder viewHolder = (AwardViewHolder) holder;
        // RecyclerView only asks for positions below getItemCount, so records is non-null here and
        // position is in range.
        AwardRecordBean bean = records.get(position);

        // Glide loads only a non-empty icon; otherwise any earlier load is cleared and the recycled
        // view shows the default image.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            Glide.with(context).load(bean.getIcon()).placeholder(R.drawable.ddd_icon_game_def).error(R.drawable.ddd_icon_game_def).into(viewHolder.icon);
        } else {
            Glide.with(context).clear(viewHolder.icon);
            viewHolder.icon.setImageResource(R.drawable.ddd_icon_game_def);
        }
        viewHolder.title.setText(bean.getTitle());
        viewHolder.desc.setText(bean.getDesc());
        // The unit comes from the current user on every bind, so an amount of 5 shows as "+5"
        // followed by that unit string.
        viewHolder.amount.setText("+" + bean.getAmount() + AppConfig.getUser().getUnit());
        viewHolder.time.setText(bean.getFinishTime());
        // Status 0 is pending review (blue), 1 is issued (orange) and 2 is rejected (red); a value
        // other than these matches no case and leaves the label's text and color as they were.
        switch (bean.getStatus()) {
            case 0:
                viewHolder.status.setText("待审核");
                viewHolder.status.setTextColor(Color.parseColor("#3DA7E8"));
                break;
            case 1:
                viewHolder.status.setText("已发放");
                viewHolder.status.setTextColor(Color.parseColor("#FF8239"));
                break;
            case 2:
                viewHolder.status.setText("已拒绝");
                viewHolder.status.setTextColor(Color.parseColor("#F34F4A"));
                break;
        }
    }

    @Override
    public int getItemCount() {
        return records == null ? 0 : records.size();
    }

    /**
     * Caches the row's views so each bind avoids repeated findViewById lookups.
     */
    public class AwardViewHolder extends RecyclerView.ViewHolder {

        public ImageView icon;
        public TextView title, desc, amount, time, status;

        public AwardViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.game_logo_iv);
            title = itemView.findViewById(R.id.game_name_tv);
            desc = itemView.findViewById(R.id.game_tip_tv);
            amount = itemView.findViewById(R.id.game_money_tv);
            time = itemView.findViewById(R.id.time_tv);
            status = itemView.findViewById(R.id.status_tv);
        }
    }
}
