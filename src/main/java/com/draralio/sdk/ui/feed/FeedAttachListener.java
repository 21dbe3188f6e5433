package com.draralio.sdk.ui.feed;

import android.view.View;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.ViewAttachedToWindowListener;
import com.draralio.sdk.reprotlib.IReportMedia;
import com.draralio.sdk.reprotlib.ReporterEngine;

/**
 * Keeps feed video rows in step with the inline player. When a video row with data attaches, its
 * cover is made visible again and a show is reported with its position. When the row holding the
 * current media detaches, playback stops and the selection is cleared to -1.
 */
class FeedAttachListener implements ViewAttachedToWindowListener {

    final YLFeedFragment fragment;

    FeedAttachListener(YLFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        if (holder instanceof FeedVideoViewHolder && holder.getData() != null) {
            FeedVideoViewHolder videoViewHolder = (FeedVideoViewHolder) holder;
            // playItem hides the cover while a row is playing, so a reattached row has to get its
            // cover back here.
            videoViewHolder.coverLayout.setVisibility(View.VISIBLE);
            ReporterEngine.instance().reportVideoShow((IReportMedia) videoViewHolder.getData(), holder.getViewHolderPosition());
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
        // Uses reference equality, so only the exact MediaInfo instance the presenter holds as
        // current counts.
        if (fragment.presenter.getCurrentMedia() == holder.getData()) {
            fragment.playerEngine.stop();
            fragment.presenter.selectPosition(-1);
        }
    }
}
