/*
 * Keeps playback in step with cells entering and leaving the screen.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.ViewAttachedToWindowListener;
import com.draralio.sdk.ui.hybridfeed.holder.HybridCoverHolder;

class FeedViewAttachListener implements ViewAttachedToWindowListener {
    final HybridFeedFragment fragment;

    FeedViewAttachListener(HybridFeedFragment hybridFeedFragment) {
        this.fragment = hybridFeedFragment;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder viewHolder) {
        // A reattached cover cell shows its cover again.
        if (viewHolder instanceof HybridCoverHolder) {
            ((HybridCoverHolder)viewHolder).coverView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder viewHolder) {
        // Detachments that happen while the list is idle are ignored, so only cells scrolled out
        // of view can stop playback.
        if(fragment.recyclerView.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) return;

        Object data = viewHolder.getData();
        // This is an identity comparison: the holder's data must be the very object the model
        // holds as current media.
        if (((HybridFeedPresenter) fragment.presenter).getCurrentMedia() == data) {
            // The player is stopped before selectItem(-1); the model ignores -1, so the previous
            // selection stays recorded.
            fragment.player.stop();
            ((HybridFeedPresenter) fragment.presenter).selectItem(-1);
        }
    }
}
