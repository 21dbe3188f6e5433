/*
 * Updates the like display of one feed row on the UI thread. It uses the media object whose like
 * state and count the presenter has already toggled.
 */
package com.draralio.sdk.ui.feed;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.MediaInfo;

class UpdateLikeRunnable implements Runnable {
    final FeedPresenter presenter;
    final int position;
    final MediaInfo media;

    UpdateLikeRunnable(FeedPresenter presenter, int position, MediaInfo mediaInfo) {
        this.presenter = presenter;
        this.position = position;
        this.media = mediaInfo;
    }

    @Override
    public void run() {
        // A row that is not on screen gives null and is skipped.
        RecyclerView.ViewHolder holder = presenter.ui.get().recyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null) {
            ((FeedVideoViewHolder) holder).updateLike(media);
        }
    }
}
