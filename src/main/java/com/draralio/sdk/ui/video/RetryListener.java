/*
 * Retry hook for the loading view: asks the presenter to reload the current media and its related
 * videos.
 */
package com.draralio.sdk.ui.video;

import com.draralio.sdk.uibase.ui.widget.LoadingView;

class RetryListener implements LoadingView.OnRetryListener {
    final YLVideoFragment fragment;

    RetryListener(YLVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry() {
        fragment.presenter.loadData();
    }
}
