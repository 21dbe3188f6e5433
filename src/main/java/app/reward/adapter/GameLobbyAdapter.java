/*
 * Shows game lobby entries as clickable RecyclerView rows with an icon, name, intro, player count,
 * reward amount and an action button. The adapter itself is the click listener for every row:
 * onCreateViewHolder attaches it once per holder, onBindViewHolder stores the bound position as
 * the row's tag, and onClick reads that tag back and forwards it to the optional listener. The
 * caller assigns the public games list and notifies; while it is null the list is empty. Amounts
 * are shown with the current user's unit, read again on each bind.
 */
package app.reward.adapter;

import android.content.Context;
import android.graphics.Color;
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
 * 游戏大厅适配器
 */
public class GameLobbyAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    public Context context;
    public List<GameData> games;

    /**
     * Optional; while null, row clicks are ignored.
     */
    public OnItemClickListener2 listener = null;

    public GameLobbyAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.ddd_game_lobby_item, parent, false);
        GameViewHolder viewHolder = new GameViewHolder(view);
        // The listener is attached once per holder rather than per bind, so the row's identity
        // must come from the tag written in onBindViewHolder.
        viewHolder.itemLayout.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        GameViewHolder viewHolder = (GameViewHolder) holder;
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

        // Builds "N people have joined the trial" with only the formatted count colored orange,
        // via HTML font markup.
        Spanned spannedPlayer = Html.fromHtml("已有<font color='#FF8239'>" + DeviceUtils.formatCount(bean.getJoinNum()) + "</font>参与试玩");
        viewHolder.player.setText(spannedPlayer);

        // For example a total price rendered by formatCount as "12" shows as "+12" followed by the
        // user's unit.
        viewHolder.money.setText("+" + DeviceUtils.formatCount(bean.getAdvertTotalPrice()) + AppConfig.getUser().getUnit());

        viewHolder.time.setText(bean.getBtnText());
        // Only the exact string "0" (not yet received) gets the outlined orange button with orange
        // text; any other value, null included, gets the filled orange button with white text.
        if ("0".equals(bean.getIsReceive())) { //没领取
            viewHolder.time.setBackgroundResource(R.drawable.ddd_shape_orange_corner_dp20_border);
            viewHolder.time.setTextColor(Color.parseColor("#FF8239"));
        } else {
            viewHolder.time.setBackgroundResource(R.drawable.ddd_shape_orange_corner_dp20_bg);
            viewHolder.time.setTextColor(Color.parseColor("#FFFFFF"));
        }
        // The tag holds the position at bind time; onClick casts it back to Integer, so this must
        // be set on every bind before the row can be clicked.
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

    public class GameViewHolder extends RecyclerView.ViewHolder {
        public View itemLayout;
        public ImageView icon;
        public TextView name, tip, player, money, time;

        public GameViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.item_layout);
            icon = itemView.findViewById(R.id.game_logo_iv);
            name = itemView.findViewById(R.id.game_name_tv);
            tip = itemView.findViewById(R.id.game_tip_tv);
            player = itemView.findViewById(R.id.game_player_tv);
            money = itemView.findViewById(R.id.game_money_tv);
            time = itemView.findViewById(R.id.time_tv);
        }
    }
}
