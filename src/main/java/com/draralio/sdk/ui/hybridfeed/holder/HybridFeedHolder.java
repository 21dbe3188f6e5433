package com.draralio.sdk.ui.hybridfeed.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.ui.R;

/** A long video row: a 16:9 cover the selected row plays over (anchor layout_content). */
public class HybridFeedHolder extends HybridCoverHolder {
    public ViewGroup itemLayout;

    public HybridFeedHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_hybrid_feed_item);
    }

    @Override
    protected void initView() {
        super.initView();
        itemLayout = itemView.findViewById(R.id.item_layout);
    }

    @Override
    protected int placeholder() {
        return R.drawable.yl_ui_bg_video_place_holder;
    }
}
