/*
 * Builds a new PgcItemViewHolder for each related-video row the list asks for, without regard to
 * viewType or the fragment's state.
 */
package com.draralio.sdk.ui.video;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.cp.detail.PgcItemViewHolder;

/** The related video rows. */
class ItemCreator implements IViewHolderCreator<MediaInfo> {
    final YLVideoFragment fragment;

    ItemCreator(YLVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new PgcItemViewHolder(context, parent);
    }
}
