package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.data.entity.MediaInfo;

/**
 * Creates video rows for the feed.
 */
class FeedVideoViewHolderCreator implements IViewHolderCreator<MediaInfo> {

    final YLFeedFragment fragment;

    FeedVideoViewHolderCreator(YLFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // viewType is ignored; each row built here is a FeedVideoViewHolder.
        return new FeedVideoViewHolder(context, parent);
    }
}
