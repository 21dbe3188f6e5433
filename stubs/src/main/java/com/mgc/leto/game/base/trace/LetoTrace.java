// Stand-in for the Leto/MGC mini-game SDK: its log switch.
package com.mgc.leto.game.base.trace;

public class LetoTrace {
    private static boolean debug;

    public static void setDebugMode(boolean on) {
        debug = on;
    }
}
