package com.belvenor.lightgame;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.belvenor.lightgame";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "zqsy";
    public static final int VERSION_CODE = 58;
    public static final String VERSION_NAME = "9.8";
}
