/*
 * Turns a tap on a related-video grid cell into playback. The item object is cast to MediaInfo,
 * null items are ignored, and the rest goes with its position to the dialog's playRelate.
 */
package com.draralio.sdk.ui.little.relate;

import android.view.View;

import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.data.entity.MediaInfo;

class ItemClickListener implements OnItemClickListener{

    final RelateDialog dialog;

    ItemClickListener(RelateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v, int position, Object o) {
        onItemClicked(v, position, (MediaInfo) o);
    }

    public void onItemClicked(View v, int position, MediaInfo info) {
        if(info == null) return;
        dialog.playRelate(position, info);
    }
}
