/*
 * Forwards a feed cell click to the fragment first and then to the presenter. The presenter either
 * opens the content provider page for a tap on the provider avatar or posts a task that plays the
 * item.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.view.View;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.data.entity.MediaInfo;

class FeedItemClickListener implements OnItemClickListener {
    final HybridFeedFragment fragment;
    FeedItemClickListener(HybridFeedFragment hybridFeedFragment) {
        this.fragment = hybridFeedFragment;
    }

    @Override
    public void onClick(View v, int dataPosition, Object obj) {
        handleItemClick(v, dataPosition, (MediaInfo) obj);
    }

    public void handleItemClick(View v, int dataPosition, MediaInfo mediaInfo) {
        fragment.onMediaClick(v, dataPosition, mediaInfo);
        ((HybridFeedPresenter) (fragment.presenter)).onItemClick(v, dataPosition, mediaInfo);
    }
}
