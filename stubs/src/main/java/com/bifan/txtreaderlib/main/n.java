// Stand-in for the txt reader library (com.bifan.txtreaderlib.main.n, obfuscated name as the app
// calls it): reader settings. E and z are the smallest text size and line padding; f and e store
// whether the page footer shows the page count and the reading percent.
package com.bifan.txtreaderlib.main;

import android.content.Context;

public class n {

    public static final int E = 12;
    public static final int z = 0;
    static final String PREFS = "txt_reader";
    static final String SHOW_PAGE_COUNT = "show_page_count";
    static final String SHOW_PERCENT = "show_percent";

    public static void f(Context context, boolean show) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(SHOW_PAGE_COUNT, show).apply();
    }

    public static void e(Context context, boolean show) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(SHOW_PERCENT, show).apply();
    }

    static boolean get(Context context, String key) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(key, true);
    }
}
