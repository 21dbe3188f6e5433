package com.draralio.sdk.data.user;

import android.text.TextUtils;

/**
 * The library's user: the device identity YLUIInit was built with (its OAID). Logged in once the
 * library is built with one; the device identity counts as a valid (bound) account.
 */
public class YLUser {
    private static final YLUser INSTANCE = new YLUser();
    private String userHash = "";

    public static YLUser getInstance() {
        return INSTANCE;
    }

    public void setUserHash(String userHash) {
        this.userHash = userHash == null ? "" : userHash;
    }

    public String getUserHash() {
        return userHash;
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(userHash);
    }

    public boolean isValid() {
        return isLogin();
    }
}
