// Stand-in for the Kuaishou ad SDK: one ad request (placement, count, width).
package com.kwad.sdk.api;

public class KsScene {
    final long posId;
    final int adNum;

    KsScene(Builder b) {
        posId = b.posId;
        adNum = b.adNum;
    }

    public static class Builder {
        final long posId;
        int adNum = 1;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        /**
         * This stub drops the width, which the SDK uses to size the ads.
         */
        public Builder width(int width) {
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
