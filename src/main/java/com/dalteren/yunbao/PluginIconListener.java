package com.dalteren.yunbao;

import android.graphics.drawable.Drawable;

/**
 * Takes the loaded button images to the controller's handler (message 1000 shows the button).
 */
public class PluginIconListener implements ImgDownloadManager.PluginIconCallback {
    public final IconLoader owner;

    public PluginIconListener(IconLoader owner) {
        this.owner = owner;
    }

    public void onIconsLoaded(Drawable[] drawables) {
        owner.owner.handler.obtainMessage(1000, drawables).sendToTarget();
    }
}
