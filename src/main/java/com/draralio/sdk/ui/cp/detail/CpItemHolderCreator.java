/*
 * Creates item holders for the provider's videos, choosing the holder class by the view type that
 * CpItemTypeResolver returns.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.data.entity.MediaInfo;

class CpItemHolderCreator implements IViewHolderCreator<MediaInfo> {
    final CpDetailFragment fragment;

    CpItemHolderCreator(CpDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {

        // View type 1 gives a PgcItemViewHolder, with no video type applied.
        if (viewType == 1)
            return new PgcItemViewHolder(context, parent);

        // Any other view type, style 2 included, gets the video holder configured with the page's
        // video type.
        CpDetailVideoViewHolder holder = new CpDetailVideoViewHolder(context, parent);
        holder.setType(fragment.presenter.getVideoType());
        return holder;
    }
}
