// Stand-in for the EasyProtector library (short names): the emulator check. It answers false,
// "not an emulator", and hands the callback what it looked at.
package com.lahm.library;

import android.content.Context;
import android.os.Build;

public class e {
    public static boolean a(Context context, f callback) {
        if (callback != null) callback.a(Build.MANUFACTURER + "/" + Build.MODEL);
        return false;
    }
}
