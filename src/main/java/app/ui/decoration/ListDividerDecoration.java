/*
 * Reserves a 1 px gap under every item, then paints each gap on the canvas beneath the items, from
 * the item's left edge plus inset to its right edge.
 */
package app.ui.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A 1 px grey line below each row of a vertical list, starting inset px from the left.
 */
public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    public final Paint paint = new Paint();
    public final int inset;

    public ListDividerDecoration(Context context, int inset) {
        this.inset = inset;
        paint.setColor(Color.parseColor("#EEEEEE"));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, 1);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Example: with inset 48, a child spanning 0 to 1080 with bottom 300 gives the
            // rectangle from 48,300 to 1080,301, the row of pixels that getItemOffsets left free.
            c.drawRect(child.getLeft() + inset, child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
        }
    }
}
