/*
 * Creates the cell for a media entry from the view type that FeedItemTypeProvider derives from the
 * entry's video type.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.hybridfeed.holder.HybridFeedHolder;
import com.draralio.sdk.ui.hybridfeed.holder.HybridShortHolder;

class FeedViewHolderCreator implements IViewHolderCreator<MediaInfo> {
    final HybridFeedFragment fragment;

    FeedViewHolderCreator(HybridFeedFragment hybridFeedFragment) {
        this.fragment = hybridFeedFragment;
    }

    @Override
    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        // Only type 1 gets HybridFeedHolder; every other value, including 0 for a null entry, gets
        // HybridShortHolder.
        if (viewType == 1) {
            baseViewHolder = new HybridFeedHolder(context, parent);
        } else {
            baseViewHolder = new HybridShortHolder(context, parent);
        }
        return baseViewHolder;
    }
}
