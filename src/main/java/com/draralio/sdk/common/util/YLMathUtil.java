/*
 * Formats numbers for display: large counts as tens of thousands with one decimal, and second
 * counts as clock text.
 */
package com.draralio.sdk.common.util;

import java.util.Locale;

public class YLMathUtil {
    /** 12345 -> "1.2万"; smaller numbers as they are. */
    public static String toRoundString(long num) {
        if (num < 10000) return String.valueOf(num);
        return String.format(Locale.US, "%.1f万", num / 10000f);
    }

    public static String secondTimeToString(int seconds) {
        if (seconds < 0) seconds = 0;
        // 3725 s gives h 1, m 2, s 5, so "1:02:05"; 65 s has no hours and gives "01:05".
        int h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }
}
