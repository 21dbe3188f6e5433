/*
 * Maps each feed entry to its RecyclerView view type by asking the presenter for the entry's video
 * type. FeedViewHolderCreator uses that type to choose HybridFeedHolder for type 1 and
 * HybridShortHolder otherwise.
 */
package com.draralio.sdk.ui.hybridfeed;

import com.draralio.sdk.common.ui.recycle.IRecycleViewItemType;
import com.draralio.sdk.data.entity.MediaInfo;

class FeedItemTypeProvider implements IRecycleViewItemType {
    final HybridFeedFragment fragment;
    FeedItemTypeProvider(HybridFeedFragment hybridFeedFragment) {
        this.fragment = hybridFeedFragment;
    }

    @Override
    public int getItemTypeForDataPosition(Object obj, int dataPosition) {
        return getItemType((MediaInfo) obj, dataPosition);
    }

    public int getItemType(MediaInfo mediaInfo, int dataPosition) {
        // A null entry yields type 0.
        return ((HybridFeedPresenter) fragment.presenter).getVideoType(mediaInfo);
    }
}
