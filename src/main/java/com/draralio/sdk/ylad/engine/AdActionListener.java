/*
 * Gives access to an ad's entity, its click handling and its playback callback.
 */
package com.draralio.sdk.ylad.engine;

import android.view.View;

import com.draralio.sdk.ylad.entity.YLAdEntity;

public interface AdActionListener {
    YLAdEntity getAdEntity();

    void onClick(View view);

    AdPlayCallback getAdPlayCallback();
}
