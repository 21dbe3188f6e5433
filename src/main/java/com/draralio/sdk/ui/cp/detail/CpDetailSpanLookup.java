/*
 * Grid span sizes for the detail list: header and footer span the full width, and each video takes
 * one column.
 */
package com.draralio.sdk.ui.cp.detail;

import androidx.recyclerview.widget.GridLayoutManager;

class CpDetailSpanLookup extends GridLayoutManager.SpanSizeLookup {
    final CpDetailFragment fragment;

    CpDetailSpanLookup(CpDetailFragment cpDetailFragment) {
        this.fragment = cpDetailFragment;
    }

    @Override
    public int getSpanSize(int position) {
        //头部和底部占满一行
        if (position == 0 || position > fragment.presenter.getMediaList().size()) {
            return fragment.spanSize;
        }

        return fragment.spanSize / fragment.spanCount;
    }
}
