// Stand-in for the Kuaishou ad SDK: its start-up settings.
package com.kwad.sdk.api;

public class SdkConfig {
    final String appId;
    final String appName;

    SdkConfig(Builder b) {
        appId = b.appId;
        appName = b.appName;
    }

    public static class Builder {
        String appId;
        String appName;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            this.appName = appName;
            return this;
        }

        /**
         * This stub ignores showNotification and debug, though the SDK's builder records both.
         */
        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
