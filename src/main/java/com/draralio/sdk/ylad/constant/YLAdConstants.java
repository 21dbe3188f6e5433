/*
 * Names the ad slots; each value carries the string key that VideoPresenter passes to
 * AdConfigService to look up its config.
 */
package com.draralio.sdk.ylad.constant;

public class YLAdConstants {
    public enum AdName {
        FEED("feed"), PRE_PLAYER("pre_player"), POST_PLAYER("post_player"), PAUSE_PLAYER("pause_player"),
        FEED_INTERSTITIAL("feed_interstitial");

        public final String value;

        AdName(String value) {
            this.value = value;
        }
    }
}
