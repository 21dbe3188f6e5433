/*
 * Reveals the video once rendering starts and reports buffering starts for the loaded ad.
 */
package com.draralio.sdk.ylad.player;

import android.media.MediaPlayer;

import com.draralio.sdk.player.ylplayer.OnPlayerViewCallBack;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.ylad.report.AdReportManager;

class PlayerInfoCallback extends OnPlayerViewCallBack {
    final AdVideoPlayer player;

    PlayerInfoCallback(AdVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onInfo(YLPlayerView playerView, int what, int extra) {
        super.onInfo(playerView, what, extra);
        // 渲染开始
        if (what == 3) {
            // Code 3 is MediaPlayer's video-rendering-start info, so the cover gives way to the
            // player only once a frame is drawn.
            player.hideCover();
        }

        // 缓冲信息
        if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START && player.adEntity != null && player.adEntity.getExtraData() != null && player.adEntity.getExtraData().getBuffer() != null) {
            // Sent only when the ad carries a buffer config; videoTime and endTimeMill both take
            // the duration, and the current position marks where buffering began.
            player.adEntity.getAdReportParams().videoTime = player.getDuration();
            player.adEntity.getAdReportParams().endTimeMill = player.getDuration();
            player.adEntity.getAdReportParams().currentMill = player.getCurrentPosition();
            player.adEntity.getAdReportParams().timeStamp = System.currentTimeMillis();
            AdReportManager.getInstance().reportBuffer(player.adEntity, false);
        }
    }
}
