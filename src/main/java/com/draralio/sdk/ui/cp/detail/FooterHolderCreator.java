/*
 * Creates the loading footer. It keeps the footer on the fragment so showFooterLoading can later
 * switch it between loading and no-more-data.
 */
package com.draralio.sdk.ui.cp.detail;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.ui.feed.LoadingFooterHolder;

class FooterHolderCreator implements IViewHolderCreator<Object> {
    final CpDetailFragment fragment;

    FooterHolderCreator(CpDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseViewHolder<Object> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // Overwrites any earlier footer reference, so the fragment always restyles the most
        // recently created footer.
        fragment.footHolder = new LoadingFooterHolder(context, parent);
        // A new footer starts in LOADING until the fragment reports otherwise.
        fragment.footHolder.setStyle(LoadingFooterHolder.Style.LOADING);
        return fragment.footHolder;
    }
}
