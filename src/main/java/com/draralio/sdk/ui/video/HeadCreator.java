/*
 * Returns the fragment's existing headerHolder as the list header instead of inflating a new one;
 * each creation attaches a fresh HeaderClicks listener and binds the presenter's current media
 * before handing it back.
 */
package com.draralio.sdk.ui.video;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;

/** The page's header (title, provider, like, comment, share). */
class HeadCreator implements IViewHolderCreator<Object> {
    final YLVideoFragment fragment;

    HeadCreator(YLVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
        fragment.headerHolder.setClickListener(new HeaderClicks(fragment));
        fragment.headerHolder.bindInfo(fragment.presenter.getMediaInfo());
        return fragment.headerHolder;
    }
}
