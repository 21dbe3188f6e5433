// Stand-in for the Kuaishou TurboAgent attribution SDK: its settings.
package com.kwai.monitor.log;

import android.content.Context;

public class TurboConfig {
    final String appId;
    final OAIDProxy oaidProxy;

    TurboConfig(TurboConfigBuilder b) {
        appId = b.appId;
        oaidProxy = b.oaidProxy;
    }

    public static class TurboConfigBuilder {
        String appId;
        OAIDProxy oaidProxy;

        public static TurboConfigBuilder create(Context context) {
            return new TurboConfigBuilder();
        }

        public TurboConfigBuilder setAppId(String appId) {
            this.appId = appId;
            return this;
        }

        /**
         * This stub ignores the app name, the channel, the debug flag and the context given to
         * create.
         */
        public TurboConfigBuilder setAppName(String appName) {
            return this;
        }

        public TurboConfigBuilder setAppChannel(String channel) {
            return this;
        }

        public TurboConfigBuilder setOAIDProxy(OAIDProxy proxy) {
            this.oaidProxy = proxy;
            return this;
        }

        public TurboConfigBuilder setEnableDebug(boolean debug) {
            return this;
        }

        public TurboConfig build() {
            return new TurboConfig(this);
        }
    }
}
