/*
 * Shows games the user has already earned from as clickable RecyclerView rows with an icon, name,
 * intro, accumulated earnings and reward amount. Clicks follow one path: the adapter is attached
 * as listener when a holder is created, the bound position is stored as the row's tag, and onClick
 * forwards that tag to the optional listener. The caller assigns the public games list and
 * notifies; while it is null the list is empty. Amounts carry the current user's unit, read on
 * each bind.
 */
package app.reward.adapter;

import android.content.Context;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.AppConfig;
import app.ui.listener.OnItemClickListener2;
import app.permission.DeviceUtils;

import com.valmeren.boxsdk.R;
import com.valmeren.boxsdk.bean.GameData;
import com.bumptech.glide.Glide;

import java.util.List;

/**
 * 已赚记录适配器
 */
public class TakeRecordAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<GameData> games;

    /**
     * Optional; while null, row clicks are ignored.
     */
    public OnItemClickListener2 listener = null;

    public TakeRecordAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ddd_game_take_item, parent, false);
        TakeViewHolder viewHolder = new TakeViewHolder(view);
        // Attached once per holder, so the clicked item is identified only through the tag set at
        // bind time.
        viewHolder.itemLayout.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TakeViewHolder viewHolder = (TakeViewHolder) holder;
        GameData bean = games.get(position);

        // Glide loads only a non-empty icon; otherwise any earlier load is cleared and the view
        // shows the default image.
        if (!TextUtils.isEmpty(bean.getIcon())) {
            Glide.with(context).load(bean.getIcon()).placeholder(R.drawable.ddd_icon_game_def).error(R.drawable.ddd_icon_game_def).into(viewHolder.icon);
        } else {
            Glide.with(context).clear(viewHolder.icon);
            viewHolder.icon.setImageResource(R.drawable.ddd_icon_game_def);
        }
        viewHolder.name.setText(bean.getAdvertName());
        viewHolder.tip.setText(bean.getAdvertIntro());

        // Builds "you have earned a total of" with the formatted total in orange and the unit
        // after it, via HTML font markup.
        Spanned spannedPlayer = Html.fromHtml("你已累计赚取<font color='#FF8239'>" + DeviceUtils.formatCount(bean.getTotalGain()) + "</font>" + AppConfig.getUser().getUnit());
        viewHolder.gain.setText(spannedPlayer);

        viewHolder.money.setText("+" + DeviceUtils.formatCount(bean.getAdvertTotalPrice()) + AppConfig.getUser().getUnit());

        // onClick casts this tag back to Integer, so it must be written on every bind.
        viewHolder.itemLayout.setTag(position);
    }

    @Override
    public int getItemCount() {
        return games == null ? 0 : games.size();
    }

    @Override
    public void onClick(View v) {
        // Reads the field once so the null check and the call use the same listener.
        OnItemClickListener2 listener = this.listener;
        if (listener != null) {
            listener.onItemClick(v, (Integer) v.getTag());
        }
    }

    public class TakeViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public ImageView icon;
        public TextView name, tip, gain, money;

        public TakeViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            icon = itemView.findViewById(R.id.game_logo_iv);
            name = itemView.findViewById(R.id.game_name_tv);
            tip = itemView.findViewById(R.id.game_tip_tv);
            gain = itemView.findViewById(R.id.game_gain_tv);
            money = itemView.findViewById(R.id.game_money_tv);
            TextView time = itemView.findViewById(R.id.time_tv);
        }
    }
}
