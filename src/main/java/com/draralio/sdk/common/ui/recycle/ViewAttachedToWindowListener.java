/*
 * Told when a row holder enters or leaves the window.
 */
package com.draralio.sdk.common.ui.recycle;

public interface ViewAttachedToWindowListener {
    void onViewAttachedToWindow(BaseViewHolder holder);

    void onViewDetachedFromWindow(BaseViewHolder holder);
}
