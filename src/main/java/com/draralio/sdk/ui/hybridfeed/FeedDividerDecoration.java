/*
 * Draws a thin light-gray line between feed rows, inset 16dp from each side of the list's padded
 * area, and reserves one divider height below every row so a line never covers content.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.FSScreen;

public class FeedDividerDecoration extends RecyclerView.ItemDecoration {
    private final int dividerHeight = FSScreen.dip2px(1);
    private final Paint paint = new Paint();

    public FeedDividerDecoration() {
        paint.setColor(Color.parseColor("#efefef"));
    }

    @Override
    public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.onDraw(canvas, parent, state);
        int childCount = parent.getChildCount();
        // Example: if 16dp converts to 48px and the list is 1080px wide with no padding, each line
        // spans x 48 to 1032.
        int left = parent.getPaddingLeft() + FSScreen.dip2px(16); //向右偏移16
        int right = parent.getWidth() - parent.getPaddingRight() - FSScreen.dip2px(16); // 向左偏移16
        // The loop stops one short of the child count, so the last visible row gets no line even
        // though getItemOffsets still leaves space under it.
        for (int index = 0; index < childCount - 1; index++) {
            View child = parent.getChildAt(index);
            int top = child.getBottom();
            int bottom = top + dividerHeight;
            canvas.drawRect(left, top, right, bottom, paint);
        }
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        outRect.bottom = dividerHeight;
    }
}
