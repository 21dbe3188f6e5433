package com.dalteren.ad.video;

import com.dalteren.ad.AdManager;

/** Events of the API-mode ad: loading, playing, and what the user did (close). */
public interface AdListener {
    void onLoad(AdManager.AD_STATE state, String info);

    void onOperate(AdManager.AD_STATE state, String info);

    void onPlay(AdManager.AD_STATE state, String info);
}
