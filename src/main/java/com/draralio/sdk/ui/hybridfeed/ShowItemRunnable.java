/*
 * Passes a selection change to the fragment's onItemSelected on the UI side; info is null when the
 * selected entry is not a media item.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.data.entity.MediaInfo;

class ShowItemRunnable implements Runnable {
    final HybridFeedPresenter presenter;
    final int position;
    final MediaInfo info;

    ShowItemRunnable(HybridFeedPresenter hybridFeedPresenter, int position, MediaInfo mediaInfo) {
        this.presenter = hybridFeedPresenter;
        this.position = position;
        this.info = mediaInfo;
    }

    @Override
    public void run() {
        ((HybridFeedFragment) presenter.ui.get()).onItemSelected(position, info);
    }
}
