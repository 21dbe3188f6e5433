package com.draralio.sdk.common.util;

/** Device-side switches of the feed; the feed hint shows and uses the plain wording by default. */
public class FSDevice {
    public static boolean hintEnable = true;
    public static boolean sensitiveEnable = false;

    public static boolean isHintEnable() {
        return hintEnable;
    }

    public static boolean isSensitiveEnable() {
        return sensitiveEnable;
    }
}
