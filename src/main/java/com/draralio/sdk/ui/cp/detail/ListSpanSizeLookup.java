/*
 * Span sizes for a chosen list style. Style 2 lays videos three to a row with full-width header
 * and footer; every other style gives each row the full width, making a single column.
 */
package com.draralio.sdk.ui.cp.detail;

import androidx.recyclerview.widget.GridLayoutManager;

class ListSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    final int spanType;
    final CpDetailFragment fragment;

    ListSpanSizeLookup(CpDetailFragment fragment, int style) {
        this.fragment = fragment;
        // The style is fixed per instance. setListStyle creates a new lookup rather than changing
        // this one.
        this.spanType = style;
    }

    @Override
    public int getSpanSize(int position) {
        if (spanType == 2) {
            // Same rule as CpDetailSpanLookup. For example, with 20 videos, position 0 and
            // position 21 take 3 spans and positions 1..20 take 1.
            if (position == 0 || position > fragment.presenter.getMediaList().size()) {
                return fragment.spanSize;
            }

            return fragment.spanSize / fragment.spanCount;
        } else {
            return fragment.spanSize;
        }
    }
}
