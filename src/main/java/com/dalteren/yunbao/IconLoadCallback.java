/*
 * Hands a downloaded close-button image to the controller's handler as message 1001, which adds
 * the button on the handler's thread; a failed download is only logged under the controller's tag.
 */
package com.dalteren.yunbao;

import android.graphics.drawable.Drawable;
import android.os.Message;

public class IconLoadCallback implements ImgDownloadManager.DrawableCallback {
    public final PluginWebViewController controller;

    public IconLoadCallback(PluginWebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onDrawableLoaded(Drawable icon) {
        Message msg = new Message();
        msg.what = 1001;
        msg.obj = icon;
        controller.handler.sendMessage(msg);
    }

    @Override
    public void onDrawableFailed(String cause) {
        Logger.logError(true, controller.logTag, "download img failed : " + cause);
    }
}
