package com.dalteren.yunbao;

/**
 * Downloads the floating button's images (names are their cache keys); when all are there,
 * PluginIconListener hands them to the controller (message 1000).
 */
public class IconLoader extends Thread {
    public final PluginController owner;
    public final String[] names;
    public final String[] urls;

    public IconLoader(PluginController owner, String[] names, String[] urls) {
        this.owner = owner;
        this.names = names;
        this.urls = urls;
    }

    @Override
    public void run() {
        ImgDownloadManager.getInstance(owner.context).loadDrawables(names, urls, new PluginIconListener(this));
    }
}
