package app.download.core;

import android.content.Context;

/**
 * Downloader picked by DeviceUtils.createDownloader for the running SDK level.
 */
public class BaseDownloader {
    public final Context context;
    public DownloadConfig config;

    public BaseDownloader(Context context) {
        this.context = context;
    }
}
