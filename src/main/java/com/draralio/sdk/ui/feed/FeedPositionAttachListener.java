package com.draralio.sdk.ui.feed;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.ViewAttachedToWindowListener;

/**
 * Passes the adapter position of each attached feed row to the presenter's showInterstitialAd;
 * detaching does nothing.
 */
class FeedPositionAttachListener implements ViewAttachedToWindowListener {

    final YLFeedFragment fragment;

    FeedPositionAttachListener(YLFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        // getAdapterPosition is read at attach time, so each re-attach of a row calls the
        // presenter again.
        fragment.presenter.showInterstitialAd(holder.getAdapterPosition());
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {

    }
}
