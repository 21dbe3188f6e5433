// Stand-in for the Xianwan ad-wall SDK: opening the wall. There is no wall here; it only tells so.
package com.xianwan.sdklibrary.helper;

import android.widget.Toast;

public class XWADPage {
    public static void jumpToAD(XWADPageConfig config) {
        if (XWAdSdk.app != null) Toast.makeText(XWAdSdk.app, "Ad wall not available", Toast.LENGTH_SHORT).show();
    }
}
