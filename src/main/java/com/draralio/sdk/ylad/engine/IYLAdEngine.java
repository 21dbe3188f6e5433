package com.draralio.sdk.ylad.engine;

import com.draralio.sdk.data.entity.IAdEngine;

/** An ad slot: request fills a container with an ad; the same object stands as an ad row in lists. */
public interface IYLAdEngine extends IAdEngine {
    void reset();

    void onDestroy();
}
