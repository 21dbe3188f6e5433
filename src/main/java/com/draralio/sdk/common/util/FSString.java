package com.draralio.sdk.common.util;

public class FSString {
    /** Seconds as "mm:ss", or "h:mm:ss" from an hour up. */
    public static String formatDuration(long seconds) {
        return YLMathUtil.secondTimeToString((int) seconds);
    }
}
