/*
 * Builds a new VideoTitleHolder for each string row of the detail list, such as the section title
 * the presenter puts ahead of related videos.
 */
package com.draralio.sdk.ui.video;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.ui.video.header.VideoTitleHolder;

/** The section title rows. */
class RelatedItemCreator implements IViewHolderCreator<String> {
    final YLVideoFragment fragment;

    RelatedItemCreator(YLVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<String> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new VideoTitleHolder(context, parent);
    }
}
