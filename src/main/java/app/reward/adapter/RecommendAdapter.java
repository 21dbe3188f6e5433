/*
 * Shows recommended games as clickable RecyclerView rows with an icon, name and average earnings
 * per person in the current user's unit. The adapter is the click listener for every row: it is
 * attached once when a holder is created, the bound position is stored as the row's tag, and
 * onClick reads the tag and forwards it to the optional listener. The caller assigns the public
 * games list and notifies; while it is null no rows are shown.
 */
package app.reward.adapter;

import android.content.Context;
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
 * 推荐列表适配器
 */
public class RecommendAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<GameData> games;

    /**
     * Optional; while null, row clicks are ignored.
     */
    public OnItemClickListener2 listener = null;

    public RecommendAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ddd_recommend_item, parent, false);
        RecommendViewHolder viewHolder = new RecommendViewHolder(view);
        // Attached once per holder, so the clicked item is identified only through the tag set in
        // onBindViewHolder.
        viewHolder.itemLayout.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RecommendViewHolder viewHolder = (RecommendViewHolder) holder;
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
        // Builds "average earning per person" followed by the formatted average price and the
        // user's unit, read again on every bind.
        viewHolder.money.setText("人均赚" + DeviceUtils.formatCount(bean.getAvgPrice()) + AppConfig.getUser().getUnit());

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

    public class RecommendViewHolder extends RecyclerView.ViewHolder {

        public View itemLayout;
        public ImageView icon;
        public TextView name, money;

        public RecommendViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            icon = itemView.findViewById(R.id.game_logo_iv);
            name = itemView.findViewById(R.id.game_name_tv);
            money = itemView.findViewById(R.id.game_money_tv);
        }
    }
}
