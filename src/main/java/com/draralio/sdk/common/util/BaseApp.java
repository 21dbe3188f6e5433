package com.draralio.sdk.common.util;

import android.app.Application;

/** The application the library was started with (YLUIInit.setApplication). */
public class BaseApp {
    static Application app;

    public static void set(Application application) {
        app = application;
    }

    public static Application get() {
        return app;
    }
}
