/*
 * Callbacks for each stage of ad playback, from start to completion or error, each given an int
 * type, a video flag and the ad entity.
 */
package com.draralio.sdk.ylad;

import com.draralio.sdk.ylad.entity.YLAdEntity;

public interface YLInnerAdListener {
    void onVideoStart(int type, boolean video, YLAdEntity entity);

    void onVideoResume(int type, boolean video, YLAdEntity entity);

    void onVideoPause(int type, boolean video, YLAdEntity entity);

    void onVideoComplete(int type, boolean video, YLAdEntity entity);

    void onVideoError(int type, boolean video, YLAdEntity entity);
}
