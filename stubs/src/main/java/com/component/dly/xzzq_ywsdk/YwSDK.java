// Stand-in for the "Yw" task-wall SDK: start-up and the ids it keeps. No network.
package com.component.dly.xzzq_ywsdk;

import android.app.Application;

public class YwSDK {
    private static String mediaUserId;
    private static String oaid;

    public static void init(Application application, String appSecret, String appId, String userId, String id) {
        mediaUserId = userId;
        oaid = id;
    }

    public static void refreshMediaUserId(String userId) {
        mediaUserId = userId;
    }

    public static void refreshOaid(String id) {
        oaid = id;
    }
}
