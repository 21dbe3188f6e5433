// Stand-in for the Xianwan ad-wall SDK: start-up. No network.
package com.xianwan.sdklibrary.helper;

import android.app.Application;

public class XWAdSdk {
    static Application app;

    public static void init(Application application, String appId, String appSecret) {
        app = application;
    }
}
