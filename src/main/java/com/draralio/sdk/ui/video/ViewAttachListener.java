/*
 * Reports a video show to ReporterEngine with the holder position each time a row whose data is a
 * MediaInfo is attached to the window; title rows and detaching report nothing. A row scrolled
 * away and back is reported again.
 */
package com.draralio.sdk.ui.video;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.ViewAttachedToWindowListener;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.reprotlib.ReporterEngine;

class ViewAttachListener implements ViewAttachedToWindowListener {
    final YLVideoFragment fragment;

    ViewAttachListener(YLVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onViewAttachedToWindow(BaseViewHolder holder) {
        if (holder.getData() instanceof MediaInfo) {
            ReporterEngine.instance().reportVideoShow((MediaInfo) holder.getData(), holder.getViewHolderPosition());
        }
    }

    @Override
    public void onViewDetachedFromWindow(BaseViewHolder holder) {
    }
}
