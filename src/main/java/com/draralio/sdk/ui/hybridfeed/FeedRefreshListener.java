/*
 * Connects the pull-to-refresh widget to the presenter: a pull down reloads with the refresh load
 * type, and a pull up requests the next page. Both end in HybridFeedModel.requestPage.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.common.ui.widget.jelly.OnRefreshListener;

class FeedRefreshListener implements OnRefreshListener {
    final HybridFeedFragment fragment;

    FeedRefreshListener(HybridFeedFragment hybridFeedFragment) {
        this.fragment = hybridFeedFragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.presenter != null)
            ((HybridFeedPresenter) fragment.presenter).refresh();
    }

    @Override
    public void onLoadMore() {
        ((HybridFeedPresenter) fragment.presenter).loadMore();
    }
}
