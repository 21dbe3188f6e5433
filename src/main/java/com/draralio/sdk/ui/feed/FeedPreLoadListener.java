package com.draralio.sdk.ui.feed;

import com.draralio.sdk.common.ui.recycle.OnPreLoadListener;

/**
 * Asks the presenter for the next page when the adapter signals that it should preload.
 */
class FeedPreLoadListener implements OnPreLoadListener {

    final YLFeedFragment fragment;

    FeedPreLoadListener(YLFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.presenter.onLoadMore();
    }

    @Override
    public boolean hasMore() {
        // Returns true unconditionally; the presenter's onLoadMore is the only place that decides
        // whether a page is fetched.
        return true;
    }
}
