// Stand-in for the Xianwan ad-wall SDK: the wall page settings.
package com.xianwan.sdklibrary.helper;

public class XWADPageConfig {
    final String userId;

    XWADPageConfig(String userId) {
        this.userId = userId;
    }

    public static class Builder {
        private final String userId;

        public Builder(String userId) {
            this.userId = userId;
        }

        /**
         * Every Builder setter here drops its argument and only the user id reaches the config,
         * unlike the SDK's builder.
         */
        public Builder pageType(int type) {
            return this;
        }

        public Builder actionBarBgColor(String color) {
            return this;
        }

        public Builder actionBarBackImageRes(int res) {
            return this;
        }

        public Builder actionBarTitle(String title) {
            return this;
        }

        public Builder actionBarTitleColor(String color) {
            return this;
        }

        public Builder msaOAID(String oaid) {
            return this;
        }

        public Builder setNoBottomTab(boolean no) {
            return this;
        }

        public Builder setShowFloatMenu(boolean show) {
            return this;
        }

        public XWADPageConfig build() {
            return new XWADPageConfig(userId);
        }
    }
}
