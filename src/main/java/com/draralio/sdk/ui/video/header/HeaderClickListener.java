/*
 * Callback for header clicks, given the clicked view and a position.
 */
package com.draralio.sdk.ui.video.header;

import android.view.View;

public interface HeaderClickListener {
    void onItemClick(View view, int position);
}
