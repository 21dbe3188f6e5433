/*
 * Adds spacing around each card in the horizontal card row: 12dp on the right and 4dp above and
 * below, converted to pixels through FSScreen.
 */
package com.draralio.sdk.ui.stream.little;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.FSScreen;

/**
 * 小视频卡片流item decoration
 */
class CardItemDecoration extends RecyclerView.ItemDecoration{

    final CardStreamHolder holder;

    CardItemDecoration(CardStreamHolder holder) {
        this.holder = holder;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The super call zeroes the rect first; three sides are then overwritten, so the left
        // offset stays zero.
        super.getItemOffsets(outRect, view, parent, state);
        outRect.right = FSScreen.dip2px(12);
        outRect.top = FSScreen.dip2px(4);
        outRect.bottom = FSScreen.dip2px(4);
    }

}
