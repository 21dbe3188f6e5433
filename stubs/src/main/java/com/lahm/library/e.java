// Stand-in for the EasyProtector library (short names): the emulator check. It reads the build
// properties an emulator image carries and hands the callback what it looked at.
package com.lahm.library;

import android.content.Context;
import android.os.Build;

public class e {
    public static boolean a(Context context, f callback) {
        if (callback != null) callback.a(Build.FINGERPRINT + "/" + Build.MODEL + "/" + Build.HARDWARE);
        return Build.FINGERPRINT.startsWith("generic") || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for") || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE);
    }
}
