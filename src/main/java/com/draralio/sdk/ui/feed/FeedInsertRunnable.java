/*
 * Passes a freshly loaded batch of feed items to the fragment's top ad manager so feed ads can be
 * inserted for the current channel. On a refresh, previously placed ads are cleared first.
 */
package com.draralio.sdk.ui.feed;

import com.draralio.sdk.ylad.constant.YLAdConstants;

import java.util.List;

class FeedInsertRunnable implements Runnable {
    final FeedPresenter presenter;
    final boolean refresh;
    final List list;

    FeedInsertRunnable(FeedPresenter presenter, boolean refresh, List mediaInfos) {
        this.presenter=presenter;
        this.refresh = refresh;
        this.list = mediaInfos;
    }

    @Override
    public void run() {
        // Reset must come before insertion, or ads placed for the old list would remain alongside
        // those for the new batch.
        if (refresh) {
            presenter.ui.get().topAdManager.reset();
        }
        presenter.ui.get().topAdManager.insertEngineByName(YLAdConstants.AdName.FEED, presenter.model.channel.getId(), list);
    }
}
