/*
 * Collects the host's setup values through chained setters on one shared object, then applies them
 * in build. build gives the application to BaseApp, the log switch to FSLogcat and the oaid to
 * YLUser as the user hash. The access key, token and SID are only kept here, and the key and SID
 * are read back through getters.
 */
package com.draralio.sdk.ui;

import android.app.Application;

import com.draralio.sdk.common.util.BaseApp;
import com.draralio.sdk.common.util.FSLogcat;
import com.draralio.sdk.data.user.YLUser;

/** Starts the library: the host's application, keys, channel and device identity. */
public class YLUIInit {
    private static final YLUIInit INSTANCE = new YLUIInit();
    private Application application;
    private String accessKey = "";
    private String accessToken = "";
    private String sid = "";
    private boolean logEnable;
    private String oaid = "";

    public static YLUIInit getInstance() {
        return INSTANCE;
    }

    public YLUIInit setApplication(Application application) { this.application = application; return this; }
    /**
     * A null key, token, SID or oaid is stored as an empty string, so getAccessKey and getSID
     * never return null.
     */
    public YLUIInit setAccessKey(String key) { accessKey = key == null ? "" : key; return this; }
    public YLUIInit setAccessToken(String token) { accessToken = token == null ? "" : token; return this; }
    public YLUIInit setSID(String sid) { this.sid = sid == null ? "" : sid; return this; }
    public YLUIInit logEnable(boolean enable) { logEnable = enable; return this; }
    public YLUIInit oaid(String oaid) { this.oaid = oaid == null ? "" : oaid; return this; }

    public String getAccessKey() { return accessKey; }
    public String getSID() { return sid; }

    /**
     * Values set after build stay unapplied until build is called again; each call applies
     * whatever is stored at that moment.
     */
    public void build() {
        BaseApp.set(application);
        FSLogcat.enable = logEnable;
        YLUser.getInstance().setUserHash(oaid);
    }
}
