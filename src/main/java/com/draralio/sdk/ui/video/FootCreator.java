/*
 * Builds the footer row of the video detail list: a new LoadingFooterHolder for each call, set to
 * its NO_DATA style whatever the viewType.
 */
package com.draralio.sdk.ui.video;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.ui.feed.LoadingFooterHolder;

class FootCreator implements IViewHolderCreator<Object> {
    final YLVideoFragment fragment;

    FootCreator(YLVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
        LoadingFooterHolder holder = new LoadingFooterHolder(context, parent);
        // The style is fixed here, so this footer never switches to another LoadingFooterHolder
        // style through this creator.
        holder.setStyle(LoadingFooterHolder.Style.NO_DATA);
        return holder;
    }
}
