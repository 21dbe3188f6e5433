// Stand-in for the TJ CPL task SDK (its R is in the tree). There is no task page here; show only
// tells so.
package com.fc.tjcpl.sdk;

import android.app.Activity;
import android.widget.Toast;

public class TJSDK {
    private static String userId;

    public static void init(String appId, String appSecret, String uid) {
        userId = uid;
    }

    public static void show(Activity activity) {
        Toast.makeText(activity, "Task page not available", Toast.LENGTH_SHORT).show();
    }
}
