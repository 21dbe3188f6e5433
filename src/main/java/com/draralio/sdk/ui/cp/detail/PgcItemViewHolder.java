package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.util.FSScreen;
import com.draralio.sdk.common.util.YLMathUtil;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.configs.YLUIConfig;
import com.draralio.sdk.uibase.util.ImageLoader;

import java.util.List;

/**
 * Binds a MediaInfo to a row showing a rounded cover, title, provider name and duration. Text
 * colours come from YLUIConfig and are applied once, when the views are looked up in initView, not
 * on each bind.
 */
public class PgcItemViewHolder extends BaseViewHolder {
    public ImageView cover;
    public TextView titleView;
    public TextView nameView;
    private TextView durationView;

    @Override
    public void onBindViewHolder(Object o, List list) {
        bindData((MediaInfo) o, list);
    }

    public PgcItemViewHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_item_cp_pgc);
    }

    @Override
    public void initView() {
        cover = itemView.findViewById(R.id.still);
        titleView = itemView.findViewById(R.id.tv_ad_title);
        nameView = itemView.findViewById(R.id.tv_ad_desc);
        durationView = itemView.findViewById(R.id.tv_duration);

        // The config getters return colour resource ids, which are resolved to colour values
        // through the view's context.
        titleView.setTextColor(ContextCompat.getColor(titleView.getContext(), YLUIConfig.getInstance().getCpAuthorColor()));
        nameView.setTextColor(ContextCompat.getColor(nameView.getContext(), YLUIConfig.getInstance().getCpDescColor()));
    }

    public void bindData(MediaInfo info, List<MediaInfo> listData) {
        // A null item returns early, so a recycled row keeps its previous content.
        if (info == null) return;
        titleView.setText(info.getTitle());
        // A missing provider and a provider with a null name both end up as an empty string in
        // nameView.
        String pgcName = info.getProvider() == null ? "" : info.getProvider().getName();
        nameView.setText(pgcName == null ? "" : pgcName);
        // The 5 dp corner radius is converted to pixels for the current density, with a
        // placeholder drawable shown until the image loads.
        ImageLoader.loadRound(cover, info.getImage(), FSScreen.dip2px(5), R.drawable.yl_ui_bg_video_place_holder);
        // The duration is narrowed to an int number of seconds before formatting, so any
        // fractional part is dropped.
        durationView.setText(YLMathUtil.secondTimeToString((int) info.getDuration()));
    }
}
