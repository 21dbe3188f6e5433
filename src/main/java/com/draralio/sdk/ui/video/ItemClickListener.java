/*
 * Handles taps on detail list rows: a row whose data is a MediaInfo makes the fragment switch to
 * that video, while title strings and other data are ignored.
 */
package com.draralio.sdk.ui.video;

import android.view.View;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.data.entity.MediaInfo;

/** A related video replaces the one shown. */
class ItemClickListener implements OnItemClickListener {
    final YLVideoFragment fragment;

    ItemClickListener(YLVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v, int position, Object data) {
        if (data instanceof MediaInfo) fragment.onNewIntent((MediaInfo) data);
    }
}
