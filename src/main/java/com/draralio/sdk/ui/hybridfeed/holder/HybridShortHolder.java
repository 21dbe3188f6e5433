package com.draralio.sdk.ui.hybridfeed.holder;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.ui.R;

/** A little video row: a vertical cover; a tap opens the little-video pager. */
public class HybridShortHolder extends HybridCoverHolder {
    public HybridShortHolder(Context context, ViewGroup parent) {
        super(context, parent, R.layout.yl_hybrid_short_item);
    }

    @Override
    protected int placeholder() {
        return R.drawable.yl_ui_bg_video_place_holder_vertical;
    }
}
