package com.draralio.sdk.ui.feed;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;

/**
 * Creates the loading footer row for the feed.
 */
class FeedFooterViewHolderCreator implements IViewHolderCreator<Object> {

    final YLFeedFragment fragment;

    FeedFooterViewHolderCreator(YLFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // viewType is ignored; the footer is always a LoadingFooterHolder.
        return new LoadingFooterHolder(context, parent);
    }
}
