package com.draralio.sdk.ui.video;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.ui.video.header.VideoTitleHolder;

/** A promotion title above the page (only when the presenter asks for one). */
class PromoHeadCreator implements IViewHolderCreator {
    final YLVideoFragment fragment;

    PromoHeadCreator(YLVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new VideoTitleHolder(context, parent);
    }
}
