/*
 * A retry on the multi feed's loading view reloads the feed through the presenter's refresh;
 * nothing happens when no presenter is attached.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.uibase.ui.widget.LoadingView;

class MultiRetryListener implements LoadingView.OnRetryListener {
    final HybridMultiFeedFragment fragment;

    MultiRetryListener(HybridMultiFeedFragment hybridMultiFeedFragment) {
        this.fragment = hybridMultiFeedFragment;
    }

    @Override
    public void onRetry() {
        if (fragment.presenter != null)
            ((HybridMultiFeedPresenter) fragment.presenter).refresh();
    }
}
