package com.draralio.sdk.ui.feed;

import android.view.View;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.data.entity.MediaInfo;

/**
 * Routes feed row clicks, giving the presenter the first chance to handle them.
 */
class FeedItemClickListener implements OnItemClickListener {

    final YLFeedFragment fragment;

    FeedItemClickListener(YLFeedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v, int position, Object object) {
        handleItemClick(v, position, (MediaInfo) object);
    }

    public void handleItemClick(View v, int position, MediaInfo info) {
        // When the presenter returns false, the fragment's own onItemClick handles the click,
        // either by playing inline or by jumping to another screen.
        if (!fragment.presenter.onItemClick(v, position, info)) {
            fragment.onItemClick(position, info);
        }
    }
}
