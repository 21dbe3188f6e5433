/*
 * Shows a list of ad items in a RecyclerView, one row per item with image, title, intro, trial
 * info and a converted money amount. The list is held by reference, so the owner changes it in
 * place and then notifies the adapter. onCreateViewHolder inflates a row and caches its child
 * views; bindItem fills them from the item at that position. Row clicks reach the registered
 * ItemClickListener as adapter positions.
 */
package com.belvenor.boxlib.game.home.hall.xwlist;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.belvenor.boxlib.R;
import com.belvenor.boxlib.bean.result.ResultXwList;
import com.belvenor.boxlib.game.home.hall.HallFragment;

import app.config.AppConfig;
import app.util.AppUtils;
import app.util.ImageLoader2;

import java.util.List;

public class XwListAdapter extends RecyclerView.Adapter {

    /**
     * The same list object the owning fragment passes in; size and contents are read at count and
     * bind time.
     */
    public List<ResultXwList.ItemsBean> items;
    /**
     * Stays null until setOnClickListener is called, and clicks are ignored while it is null.
     */
    public ItemClickListener onItemClickListener;

    public XwListAdapter(List<ResultXwList.ItemsBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder of this adapter comes from onCreateViewHolder, which
        // always builds a ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(AppUtils.getContext());
        // attachToRoot is false: the parent only supplies layout params, and RecyclerView adds the
        // row itself.
        View view = inflater.inflate(R.layout.jqbox_game_list_item, parent, false);
        return new ViewHolder(view);
    }

    public void setOnClickListener(ItemClickListener clickListener) {
        this.onItemClickListener = clickListener;
    }

    public interface ItemClickListener {
        void OnItemClick(int position);
    }

    public void bindItem(final ViewHolder holder, int position) {
        ResultXwList.ItemsBean item = items.get(position);
        String avatar = item.getImgurl();
        ImageLoader2.loadImage(holder.itemView.getContext(), avatar,
                R.drawable.ic_placeholder_loading_small, R.drawable.ic_placeholder_error_small,
                holder.getAvatarView());
        holder.getTitleView().setText(item.getAdname());
        holder.getIntroView().setText(item.getIntro());
        // Trial info is parsed as HTML, so its markup shows as styled text.
        holder.getPlayNumView().setText(Html.fromHtml(item.getTrialinfo()));
        // The global rate is read at bind time and set elsewhere (ParticipateFragment writes it);
        // e.g. money 5 with rate 100 passes 500 to formatMoney.
        holder.getAddFormatView().setText(AppUtils.formatMoney(item.getLongMoney() * AppConfig.exRate, HallFragment.AMOUNT_TYPE_DEFAULT));

        // Each bind replaces the row's listener, so a recycled row never reports its earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at click time rather than captured at bind, since rows
                    // can shift; NO_POSITION means the row is being removed or not yet laid out,
                    // so that click is dropped.
                    int adapterPosition = holder.getAdapterPosition();
                    if (adapterPosition != RecyclerView.NO_POSITION) {
                        onItemClickListener.OnItemClick(adapterPosition);
                    }
                }
            }
        });
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView avatarView;
        public TextView titleView;
        public TextView introView;

        public TextView playNumView;
        public TextView addFormatView;

        public ViewHolder(View itemView) {
            super(itemView);

            avatarView = itemView.findViewById(R.id.jqBox_iv_game_avatar);
            titleView = itemView.findViewById(R.id.jqBox_tv_game_title);
            introView = itemView.findViewById(R.id.jqBox_tv_game_introduction);

            playNumView = itemView.findViewById(R.id.jqBox_tv_game_play_num);
            addFormatView = itemView.findViewById(R.id.jqBox_tv_game_add_format);
            TextView earnView = itemView.findViewById(R.id.jqBox_tv_game_earn);
        }

        public ImageView getAvatarView() {
            return avatarView;
        }

        public TextView getIntroView() {
            return introView;
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getPlayNumView() {
            return playNumView;
        }

        public TextView getAddFormatView() {
            return addFormatView;
        }
    }
}
