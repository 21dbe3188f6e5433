/*
 * Updates the feed UI after a page arrives. It ends the refresh state and dismisses the loading
 * view. For a reset it then rebinds the whole adapter and queues selection of item 0; for a next
 * page it reports only the inserted range.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.uibase.ui.widget.LoadingView;

class ShowDataRunnable implements Runnable {
    final HybridFeedPresenter presenter;
    final boolean reset;
    final int start;
    final int count;

    ShowDataRunnable(HybridFeedPresenter hybridFeedPresenter, boolean refresh, int startPosition, int itemCount) {
        this.presenter = hybridFeedPresenter;
        this.reset = refresh;
        this.start = startPosition;
        this.count = itemCount;
    }

    @Override
    public void run() {
        ((HybridFeedFragment) presenter.ui.get()).onLoadFinished();
        ((HybridFeedFragment) presenter.ui.get()).showLoadingView(LoadingView.Type.DISMISS);
        if (reset) {
            ((HybridFeedFragment) presenter.ui.get()).adapter.notifyDataSetChange();
            ((HybridFeedFragment) presenter.ui.get()).recyclerView.post(new ScrollToTopRunnable(this));
        } else {
            ((HybridFeedFragment) presenter.ui.get()).adapter.notifyItemRangeInsert(start, count);
        }
    }
}
