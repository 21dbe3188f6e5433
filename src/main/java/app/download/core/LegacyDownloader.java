package app.download.core;

import android.content.Context;

/**
 * Downloader for SDK levels 5 to 7.
 */
public class LegacyDownloader extends BaseDownloader {
    public LegacyDownloader(Context context) {
        super(context);
    }
}
