package com.dalteren.ad;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.dalteren.ad.video.AdListener;

/**
 * The plug-in SDK's own rewarded video ("API mode"): a load is ready at once; showing reports the
 * video played to its end and then closed, on the main thread. There is no ad network behind it.
 */
public class AdManager {
    public enum AD_STATE {
        AD_STATE_LOAD_END,
        AD_STATE_LOAD_ERROR,
        AD_STATE_OPERATE_CLOSE,
        AD_STATE_PLAY_END,
        AD_STATE_PLAY_ERROR
    }

    private static AdManager instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private AdListener listener;
    private String loadedPosId;

    public static AdManager getInstance() {
        if (instance == null) {
            instance = new AdManager();
        }
        return instance;
    }

    public void initApplication(Application app, String adAppId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** True when an ad for the place is ready now. */
    public boolean load(String posId) {
        loadedPosId = posId;
        if (listener != null) listener.onLoad(AD_STATE.AD_STATE_LOAD_END, posId);
        return true;
    }

    public void show(Activity activity) {
        final String posId = loadedPosId;
        loadedPosId = null;
        main.post(() -> {
            if (listener == null) return;
            if (posId == null) {
                listener.onPlay(AD_STATE.AD_STATE_PLAY_ERROR, "no ad loaded");
                return;
            }
            listener.onPlay(AD_STATE.AD_STATE_PLAY_END, posId);
            listener.onOperate(AD_STATE.AD_STATE_OPERATE_CLOSE, posId);
        });
    }

    public void destroy() {
        listener = null;
        loadedPosId = null;
    }
}
