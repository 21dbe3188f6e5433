/*
 * Supplies the header to the adapter by returning the holder the fragment already built, instead
 * of inflating a new one, and attaches the click callback to it.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;

class HeadHolderCreator implements IViewHolderCreator<Object> {
    final CpDetailFragment fragment;

    HeadHolderCreator(CpDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // The callback is attached each time a header is requested, so the prebuilt holder always
        // ends up with a listener once shown.
        fragment.headHolder.setFollowListener(new FollowClickCallback(this));
        return fragment.headHolder;
    }
}
