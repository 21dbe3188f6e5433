/*
 * Supplies the loading footer cell shown at the end of the feed. Whatever view type is asked for,
 * it returns a new LoadingFooterHolder attached to the given parent.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.ui.feed.LoadingFooterHolder;

class FooterViewHolderCreator implements IViewHolderCreator<Object> {
    final HybridFeedFragment fragment;

    FooterViewHolderCreator(HybridFeedFragment hybridFeedFragment) {
        this.fragment = hybridFeedFragment;
    }

    @Override
    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new LoadingFooterHolder(context, parent);
    }
}
