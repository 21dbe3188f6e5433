/*
 * Sets the box up for the host and records the channel of each call. init stores the game id and
 * keys in AppConfig and AppConfig2, reads model, OS release and SDK version, creates the "apk"
 * download folder under the app's external files directory and derives the install authority, then
 * starts the OAID and task SDK helpers. setChannel writes the channel to AppConfig and to the
 * channel table of yzb.db. It takes its context from AppUtils.getContext, so call init, which
 * hands the application context to AppUtils.setContext, before it.
 */
package app.config;

import android.content.Context;

import java.io.File;

import app.db.RecentGameDatabase;
import app.util.AppUtils;
import app.util.DeviceUtils;
import app.util.OaidHelper;
import app.util.TaskSdkHelper;

/**
 * Sets the box up once for the host (JqBox.init) and takes the channel of each call.
 */
public class AppInitializer {

    /**
     * Opened on the first setChannel call and reused after that; version 4 means an older yzb.db
     * is wiped by onUpgrade.
     */
    private static RecentGameDatabase channelDatabase;

    public static void init(Context context, String gameId, String appKey, String gameSecret) {
        Context app = context.getApplicationContext();
        AppUtils.setContext(app);
        AppConfig2.gameId = gameId;
        AppConfig.appSign = appKey;
        AppConfig2.signKey = gameSecret;
        AppConfig.packageName = app.getPackageName();
        AppConfig.model = DeviceUtils.getEncodedModel();
        AppConfig.osInfo = DeviceUtils.getOsRelease();
        AppConfig.sdkVersion = DeviceUtils.getSdkVersionName();
        File apkDirectory = new File(app.getExternalFilesDir(null), "apk");
        apkDirectory.mkdirs();
        // The trailing separator lets callers append a file name directly.
        AppConfig2.apkDirectory = apkDirectory.getAbsolutePath() + File.separator;
        // Must match the authority of the FileProvider declared for the host app, or installing a
        // downloaded APK through it fails.
        AppConfig2.installAuthority = app.getPackageName() + ".jqbox.fileprovider";
        OaidHelper.initOaid(app);
        TaskSdkHelper.init(app);
    }

    public static void setChannel(String channel) {
        AppConfig.channel = channel;
        if (channelDatabase == null) {
            channelDatabase = new RecentGameDatabase(AppUtils.getContext(), "yzb.db", null, 4);
        }
        // saveChannel always writes row id 1, so only the latest channel is kept.
        channelDatabase.saveChannel(channel);
    }
}
