/*
 * Reads system display metrics; dip2px rounds to nearest, e.g. 10dp at density 2.75 gives 27.5 +
 * 0.5 = 28 px.
 */
package com.draralio.sdk.common.util;

import android.content.res.Resources;

public class FSScreen {
    public static int dip2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
