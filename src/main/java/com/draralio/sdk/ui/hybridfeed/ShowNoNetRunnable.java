/*
 * Runs after a failed page request: it ends the refresh state through onLoadFinished, then
 * switches the loading view to its no-network state.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.uibase.ui.widget.LoadingView;

class ShowNoNetRunnable implements Runnable {
    final HybridFeedPresenter presenter;

    ShowNoNetRunnable(HybridFeedPresenter hybridFeedPresenter) {
        this.presenter = hybridFeedPresenter;
    }

    @Override
    public void run() {
        ((HybridFeedFragment) presenter.ui.get()).onLoadFinished();
        ((HybridFeedFragment) presenter.ui.get()).showLoadingView(LoadingView.Type.NONET);
    }
}
