/*
 * Turns player state changes into ad reports, listener callbacks and cover handling for the owning
 * AdVideoPlayer; reporting and innerListener calls happen only when the ad has a play config.
 */
package com.draralio.sdk.ylad.player;

import com.draralio.sdk.player.ylplayer.OnPlayerStateChanged;
import com.draralio.sdk.player.ylplayer.PlayerState;
import com.draralio.sdk.player.ylplayer.YLPlayerView;
import com.draralio.sdk.ylad.report.AdReportManager;

class PlayerStateListener implements OnPlayerStateChanged {
    final AdVideoPlayer player;

    PlayerStateListener(AdVideoPlayer player) {
        this.player = player;
    }

    @Override
    public void onStateChanged(YLPlayerView playerView, PlayerState oldState, PlayerState newState) {
        // The external state listener is told first, for every state, before any reporting.
        if (player.stateListener != null) {
            player.stateListener.onStateChanged(playerView, oldState, newState);
        }

        // Report player state
        // 播放开始
        if (newState == PlayerState.START) {
            // Mute is applied on each START, so the flag set by the latest playAd takes effect
            // when playback begins.
            if (player.muted) {
                player.playerView.setVolume(0, 0);
            }
            // playCallback is notified on start whether or not the ad has a play config; only the
            // report and innerListener depend on it.
            if (player.playCallback != null) {
                player.playCallback.onPlayStart();
            }
            // Start reports the whole video as the range: begin 0, end and videoTime the duration,
            // position 0, playType 1.
            if (player.adEntity != null && player.adEntity.getExtraData() != null && player.adEntity.getExtraData().getPlay() != null) {
                player.adEntity.getAdReportParams().videoTime = player.getDuration();
                player.adEntity.getAdReportParams().beginTimeMill = 0;
                player.adEntity.getAdReportParams().endTimeMill = player.getDuration();
                player.adEntity.getAdReportParams().currentMill = 0;
                player.adEntity.getAdReportParams().playType = 1;
                player.adEntity.getAdReportParams().timeStamp = System.currentTimeMillis();
                AdReportManager.getInstance().reportPlayStart(player.adEntity, false);
                if (player.innerListener != null) {
                    // innerListener gets the same fixed arguments (202, true) for start, resume,
                    // pause, complete and error.
                    player.innerListener.onVideoStart(202, true, player.adEntity);
                }
            }
        }
        // 播放继续
        else if (newState == PlayerState.RESUME) {
            // Resume records the current position as both the range start and the current point,
            // with playType 3.
            if (player.adEntity != null && player.adEntity.getExtraData() != null && player.adEntity.getExtraData().getPlay() != null) {
                player.adEntity.getAdReportParams().videoTime = player.getDuration();
                player.adEntity.getAdReportParams().beginTimeMill = player.getCurrentPosition();
                player.adEntity.getAdReportParams().endTimeMill = player.getDuration();
                player.adEntity.getAdReportParams().currentMill = player.getCurrentPosition();
                player.adEntity.getAdReportParams().playType = 3;
                player.adEntity.getAdReportParams().timeStamp = System.currentTimeMillis();
                AdReportManager.getInstance().reportPlayResume(player.adEntity);
                if (player.innerListener != null) {
                    player.innerListener.onVideoResume(202, true, player.adEntity);
                }
            }
        }
        // 播放暂停
        else if (newState == PlayerState.PAUSE) {
            // Pause ends the range at the current position, with playType 2.
            if (player.adEntity != null && player.adEntity.getExtraData() != null && player.adEntity.getExtraData().getPlay() != null) {
                player.adEntity.getAdReportParams().videoTime = player.getDuration();
                player.adEntity.getAdReportParams().endTimeMill = player.getCurrentPosition();
                player.adEntity.getAdReportParams().currentMill = player.getCurrentPosition();
                player.adEntity.getAdReportParams().playType = 2;
                player.adEntity.getAdReportParams().timeStamp = System.currentTimeMillis();
                AdReportManager.getInstance().reportPlayPause(player.adEntity);
                if (player.innerListener != null) {
                    player.innerListener.onVideoPause(202, true, player.adEntity);
                }
            }
        }
        // 播放完成
        else if (newState == PlayerState.COMPLETE) {
            // The cover is restored and playCallback notified before the config check; the report
            // then gives the full duration as the current position.
            player.showCover();
            if (player.playCallback != null) {
                player.playCallback.onPlayComplete();
            }
            if (player.adEntity != null && player.adEntity.getExtraData() != null && player.adEntity.getExtraData().getPlay() != null) {
                player.adEntity.getAdReportParams().videoTime = player.getDuration();
                player.adEntity.getAdReportParams().endTimeMill = player.getDuration();
                player.adEntity.getAdReportParams().currentMill = player.getDuration();
                player.adEntity.getAdReportParams().timeStamp = System.currentTimeMillis();
                AdReportManager.getInstance().reportPlayComplete(player.adEntity, false);
                if (player.innerListener != null) {
                    player.innerListener.onVideoComplete(202, true, player.adEntity);
                }
                player.showCover();
            }
        }
        // 播放错误
        else if (newState == PlayerState.ERROR) {
            // Errors send no timing values; the report, the listener call and the cover restore
            // all depend on the play config being present.
            if (player.adEntity != null && player.adEntity.getExtraData() != null && player.adEntity.getExtraData().getPlay() != null) {
                AdReportManager.getInstance().reportPlayError(player.adEntity, false);
                if (player.innerListener != null) {
                    player.innerListener.onVideoError(202, true, player.adEntity);
                }
                player.showCover();
            }
        }
        // 播放源就绪
        else if (newState == PlayerState.PREPARED) {
            // PREPARED only hands the entity and the view's play data to playCallback.
            if (player.playCallback != null) {
                player.playCallback.onPrepared(player.adEntity, playerView.getPlayData());
            }
        }
    }
}
