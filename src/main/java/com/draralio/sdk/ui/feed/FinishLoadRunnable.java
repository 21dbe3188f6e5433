/*
 * Ends a failed or empty load on the UI thread by hiding the refresh indicator.
 */
package com.draralio.sdk.ui.feed;

class FinishLoadRunnable implements Runnable {
    final FeedPresenter presenter;

    FinishLoadRunnable(FeedPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        presenter.ui.get().hideRefresh();
    }
}
