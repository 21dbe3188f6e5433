/*
 * Runnable that sets the little item's view to the parent's width with a portrait height of
 * width*16/9.
 */
package com.draralio.sdk.ui.stream.little;

import android.view.ViewGroup;

/**
 * 完全显示后，配置宽高
 */
class LittleItemSizer implements Runnable {

    final LittleItemHolder holder;
    final ViewGroup group ;

    LittleItemSizer(LittleItemHolder holder, ViewGroup parent) {
        this.holder = holder;
        this.group = parent;
    }

    @Override
    public void run() {
        int width = group.getWidth() ;
        // 视窗宽高 9:16，强制竖屏幕处理
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = width;
        // For example, a width of 720px gives 720*16/9 = 1280. Only the item view is resized, not
        // the cover.
        lp.height = width * 16 / 9;
        holder.itemView.setLayoutParams(lp);
    }

}
