/*
 * Adds horizontal spacing between RecyclerView items. Every item gets a right offset of the 10dp
 * dimension, and only the item at adapter position 0 also gets a left offset. Gaps between items
 * are therefore single width, and the row starts and ends with the same gap.
 */
package com.belvenor.boxlib.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.AppUtils;

import com.belvenor.boxlib.R;

/**
 * 水平列表间距：每项右侧留白，第一项左侧也留白
 */
public class AppIntroDecoration extends RecyclerView.ItemDecoration {

    public final int spacing = (int) AppUtils.getDimension2(R.dimen.dimen_10dp);

    public AppIntroDecoration() {
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
                               @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = spacing;
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.left = spacing;
        }
    }
}
