/*
 * Asks the presenter for the next page when the list nears its end. hasMore is true on every call,
 * and the model's loading flag keeps repeated triggers from stacking requests.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.common.ui.recycle.OnPreLoadListener;

class FeedPreLoadListener implements OnPreLoadListener {
    final HybridFeedFragment fragment;

    FeedPreLoadListener(HybridFeedFragment hybridFeedFragment) {
        this.fragment = hybridFeedFragment;
    }

    @Override
    public void onLoadMore() {
        ((HybridFeedPresenter) fragment.presenter).requestMore();
    }

    @Override
    public boolean hasMore() {
        return true;
    }
}
