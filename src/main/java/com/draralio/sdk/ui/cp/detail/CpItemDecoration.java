/*
 * Adds thin gaps between video cells whenever the list is shown as a grid, either in
 * vertical-video mode or in grid style. The header at position 0 gets no gaps.
 */
package com.draralio.sdk.ui.cp.detail;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.FSScreen;

class CpItemDecoration extends RecyclerView.ItemDecoration {
    final CpDetailFragment fragment;

    CpItemDecoration(CpDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);

        // In linear mode no offsets are set, so rows touch edge to edge.
        if (fragment.presenter.isVerticalType() || fragment.presenter.isGridStyle()) {
            int spanCount = fragment.spanCount;
            // Adapter position here includes the header, so the first video is at position 1.
            int position = parent.getChildAdapterPosition(view); // item position

            if (position > 0) {
                outRect.left = FSScreen.dip2px(0);
                outRect.bottom = FSScreen.dip2px(1);

                // With the header at 0 and 3 columns, positions 1, 2 and 3 form the first row. 3 %
                // 3 == 0 marks position 3 as the rightmost cell, which gets no right gap, while
                // positions 1 and 2 get 1dp.
                int switchPos = position % spanCount;
                //不是最右一列
                if (switchPos != 0) {
                    outRect.right = FSScreen.dip2px(1);
                } else {
                    outRect.right = FSScreen.dip2px(0);
                }
            }
        }

    }
}
