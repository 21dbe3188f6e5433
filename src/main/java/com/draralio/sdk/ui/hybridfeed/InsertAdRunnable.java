/*
 * Hands a newly loaded batch to the fragment's ad engine manager under the feed ad name, on the UI
 * side. For a first load or refresh the manager is reset before the new batch is inserted.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.ylad.constant.YLAdConstants;

import java.util.List;

class InsertAdRunnable implements Runnable {
    final HybridFeedPresenter presenter;
    final boolean reset;
    final List list;

    InsertAdRunnable(HybridFeedPresenter hybridFeedPresenter, boolean refresh, List list) {
        this.presenter = hybridFeedPresenter;
        this.reset = refresh;
        this.list = list;
    }

    @Override
    public void run() {
        if (reset) {
            ((HybridFeedFragment) presenter.ui.get()).adEngineManager.reset();
        }
        ((HybridFeedFragment) presenter.ui.get()).adEngineManager.insertEngineByName(YLAdConstants.AdName.FEED, list);
    }
}
