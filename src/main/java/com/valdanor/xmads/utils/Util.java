package com.valdanor.xmads.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

public class Util {

    /** The name of the process this runs in ("" when the system does not list it). */
    public static String getCurrentProcessName(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) return info.processName;
            }
        }
        return "";
    }
}
