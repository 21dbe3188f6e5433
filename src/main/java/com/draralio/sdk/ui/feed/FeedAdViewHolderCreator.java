package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.ui.R;

/**
 * Creates ad rows for the feed.
 */
class FeedAdViewHolderCreator implements IViewHolderCreator<IAdEngine> {

    final YLFeedFragment fragment;

    FeedAdViewHolderCreator(YLFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<IAdEngine> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // viewType is ignored; every row built here is a FeedAdViewHolder inflated from
        // yl_feed_ad_item.
        return new FeedAdViewHolder(context, parent, R.layout.yl_feed_ad_item);
    }
}
