/*
 * Builds the list cells for ad entries in the hybrid feed: it returns a FeedAdViewHolder inflated
 * from the hybrid ad item layout, so ads reuse the generic feed ad holder with a layout of their
 * own.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.data.entity.IAdEngine;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.feed.FeedAdViewHolder;

class AdViewHolderCreator implements IViewHolderCreator<IAdEngine> {

    final HybridFeedFragment fragment;

    AdViewHolderCreator(HybridFeedFragment hybridFeedFragment) {
        this.fragment = hybridFeedFragment;
    }

    @Override
    public BaseViewHolder<IAdEngine> createViewHolder(Context context, ViewGroup parent, int viewType) {

        // viewType is not consulted, so every ad type lands in this one layout.
        FeedAdViewHolder adViewHolder = new FeedAdViewHolder(context, parent, R.layout.yl_hybrid_ad_item);
        return adViewHolder;
    }
}
