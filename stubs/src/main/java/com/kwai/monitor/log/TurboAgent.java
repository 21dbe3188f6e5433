// Stand-in for the Kuaishou TurboAgent attribution SDK: start-up and the register event. Reports
// nothing anywhere (no network).
package com.kwai.monitor.log;

public class TurboAgent {
    private static TurboConfig config;

    public static void init(TurboConfig c) {
        config = c;
    }

    public static void onRegister() {
    }
}
