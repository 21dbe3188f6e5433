package app.download.core;

import android.content.Context;

/**
 * Downloader for SDK level 8 and later.
 */
public class ModernDownloader extends BaseDownloader {
    public ModernDownloader(Context context) {
        super(context);
    }
}
