/*
 * Handles pull-to-refresh. It asks the presenter to reload the feed, stops current playback and
 * clears top-banner ads so stale content is not shown while new items load.
 */
package com.draralio.sdk.ui.feed;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

class FeedRefreshListener implements SwipeRefreshLayout.OnRefreshListener{
    final YLFeedFragment fragment;

    FeedRefreshListener(YLFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // If a request is already in flight, the model drops this refresh, but playback is still
        // stopped and ads are still reset.
        fragment.presenter.refreshFeed();
        if (fragment.playerEngine != null) {
            fragment.playerEngine.stop();
        }
        if (fragment.topAdManager != null) {
            fragment.topAdManager.reset();
        }
    }
}
