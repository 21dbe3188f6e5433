/*
 * Refreshes only the comment part of a visible feed row on the UI thread, after its comment count
 * changed. It rebinds the row with a payload naming the comment field.
 */
package com.draralio.sdk.ui.feed;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;

import java.util.ArrayList;
import java.util.List;

class UpdateCommentRunnable implements Runnable {
    final FeedPresenter presenter;
    final int position;

    UpdateCommentRunnable(FeedPresenter presenter, int position) {
        this.presenter = presenter;
        this.position = position;
    }

    @Override
    public void run() {
        // Skips positions no longer in the list, for example after a refresh shortened it.
        if (position < presenter.model.mediaList.size()) {
            // Returns null for rows not currently laid out. Those rows need no refresh here.
            RecyclerView.ViewHolder holder = presenter.ui.get().recyclerView.findViewHolderForAdapterPosition(position);
            if (holder instanceof FeedVideoViewHolder) {
                List<Object> payloads = new ArrayList<>();
                payloads.add(R.id.yl_payload_comment);
                ((FeedVideoViewHolder) holder).bindData((MediaInfo) presenter.model.mediaList.get(position), presenter.model.mediaList, payloads);
            }
        }
    }
}
