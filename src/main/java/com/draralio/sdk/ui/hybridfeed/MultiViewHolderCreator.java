/*
 * Builds every multi feed cell as a LittleVideoHolder on the small video item layout, whatever the
 * view type.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.littlevideo.LittleVideoHolder;

class MultiViewHolderCreator implements IViewHolderCreator<MediaInfo> {
    final HybridMultiFeedFragment fragment;

    MultiViewHolderCreator(HybridMultiFeedFragment hybridMultiFeedFragment) {
        this.fragment = hybridMultiFeedFragment;
    }

    @Override
    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
        LittleVideoHolder holder = new LittleVideoHolder(context, R.layout.yl_item_qsvideoview);
        // Each holder gets its own MultiVideoCallback wrapping the value of fragment.player read
        // at this moment, not a live link to that field.
        holder.setCallback(new MultiVideoCallback(fragment.player));
        return holder;
    }
}
