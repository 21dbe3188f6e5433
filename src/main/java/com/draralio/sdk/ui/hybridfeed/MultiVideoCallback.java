/*
 * Handles a grid cell's play button against one multi-player engine. A tap pauses media that is
 * playing, resumes it if it can, or else starts it in the cell.
 */
package com.draralio.sdk.ui.hybridfeed;

import android.view.ViewGroup;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.player.ylplayer.engine.YLMultiPlayerEngine;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.littlevideo.LittleVideoHolder;

/** A grid cell's play button previews the video in the cell, or pauses it. */
class MultiVideoCallback implements LittleVideoHolder.Callback {
    final YLMultiPlayerEngine player;

    MultiVideoCallback(YLMultiPlayerEngine player) {
        this.player = player;
    }

    @Override
    public void onPlayClick(ViewGroup playerLayout, MediaInfo media) {
        // The order matters. checkPlay comes first so a second tap pauses, and checkResume comes
        // before play so a paused video continues instead of restarting.
        if (player.checkPlay(media)) player.pause();
        else if (!player.checkResume(media)) player.play(media, playerLayout, R.id.layout_player);
    }
}
