/*
 * Tells the fragment, on the UI thread, to play the item at the selected position. The media may
 * be null when that position holds a non-media entry.
 */
package com.draralio.sdk.ui.feed;

import com.draralio.sdk.data.entity.MediaInfo;

class ShowItemRunnable implements Runnable {
    final FeedPresenter presenter;
    final int position;
    final MediaInfo media;

    ShowItemRunnable(FeedPresenter presenter, int currentPosition, MediaInfo mediaInfo) {
        this.presenter = presenter;
        this.position = currentPosition;
        this.media = mediaInfo;
    }

    @Override
    public void run() {
        presenter.ui.get().playItem(position, media);
    }
}
