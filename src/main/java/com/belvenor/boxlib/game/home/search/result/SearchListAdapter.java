/*
 * Binds search results to game rows showing an icon, name, intro, play count and amount, and
 * reports row taps by position to one OnItemClickListener. The ResultSearch list belongs to the
 * caller, which rebuilds it in place, and every bind reads it fresh. Each result's isYzb flag
 * decides how the play count and amount are rendered. Placeholder images cover both the loading
 * state and a failed load.
 */
package com.belvenor.boxlib.game.home.search.result;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultSearch;
import com.belvenor.boxlib.game.home.hall.HallFragment;

import app.config.AppConfig;
import app.util.AppUtils;
import app.util.ImageLoader2;

import java.util.List;

public class SearchListAdapter extends RecyclerView.Adapter<SearchListAdapter.GameViewHolder> {

    public interface OnItemClickListener {
        /**
         * Receives the adapter position at tap time, which the receiver uses as an index into its
         * own results list.
         */
        void OnItemClick(int pos);
    }

    public OnItemClickListener listener;
    public List<ResultSearch> searches;

    public SearchListAdapter(List<ResultSearch> searches) {
        this.searches = searches;
    }

    @Override
    public GameViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(AppUtils.getContext()).inflate(R.layout.jqbox_game_list_item, parent, false);
        return new GameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GameViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void setOnClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return searches.size();
    }

    public void bindItem(GameViewHolder holder, int position) {
        ResultSearch search = searches.get(position);
        ImageLoader2.loadImage(holder.itemView.getContext(), search.getImgUrl(), R.drawable.ic_placeholder_loading_small,
                R.drawable.ic_placeholder_error_small, holder.avatarView);
        holder.titleView.setText(search.getName());
        holder.introView.setText(search.getIntro());
        // Yzb entries put the play count into a format string and show the money unchanged. Other
        // entries show playNumStr as it is and scale the money by AppConfig.exRate. For
        // example, money 2 with a rate of 100 is formatted as 200.
        if (search.isYzb()) {
            // The play count is put into the string resource and the whole text is parsed as HTML,
            // so any markup in the resource is shown styled rather than as raw tags.
            String format = String.format(AppUtils.getStringById(R.string.count_of_people_play_format), search.getPlayNumStr());
            holder.playNumView.setText(Html.fromHtml(format));
            holder.addFormatView.setText(AppUtils.formatMoney(search.getMoney(), HallFragment.AMOUNT_TYPE_DEFAULT));
        } else {
            // Here the play-count string itself goes through Html.fromHtml, so any tags inside it
            // are rendered.
            holder.playNumView.setText(Html.fromHtml(search.getPlayNumStr()));
            holder.addFormatView.setText(AppUtils.formatMoney(search.getMoney() * AppConfig.exRate, HallFragment.AMOUNT_TYPE_DEFAULT));
        }
        // A fresh listener is attached on every bind. It reads the position when tapped, so a
        // recycled row reports its current item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * Looks up the row's views once per holder, so binding only sets their content.
     */
    public class GameViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView titleView;
        public TextView introView;
        public TextView playNumView;
        public TextView addFormatView;

        public GameViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.jqBox_iv_game_avatar);
            titleView = view.findViewById(R.id.jqBox_tv_game_title);
            introView = view.findViewById(R.id.jqBox_tv_game_introduction);
            playNumView = view.findViewById(R.id.jqBox_tv_game_play_num);
            addFormatView = view.findViewById(R.id.jqBox_tv_game_add_format);
            TextView earnView = view.findViewById(R.id.jqBox_tv_game_earn);
        }
    }

}
