/*
 * Click handler for the arrow in the card row's header; each tap asks the owning CardStreamHolder
 * to scroll one card past the last visible one.
 */
package com.draralio.sdk.ui.stream.little;

import android.view.View;

/**
 *  小视频卡片右上角点击事件监听
 */
class CardScrollClickListener implements View.OnClickListener {

    final CardStreamHolder holder;

    CardScrollClickListener(CardStreamHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // 右上角滑动label，重点在于点击事件的处理，通过这个点击事件实现跳转到指定位置
        holder.scrollToNext();
    }
}
