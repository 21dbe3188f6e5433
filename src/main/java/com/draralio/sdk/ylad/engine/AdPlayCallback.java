/*
 * Receives ad playback events from preparation through completion, plus replay requests.
 */
package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.ylad.entity.YLAdEntity;

public interface AdPlayCallback {
    void onPlayStart();

    void onPlayComplete();

    void onPrepared(YLAdEntity entity, Object playData);

    void replay();
}
