package com.draralio.sdk.data;

/** Topic bar switches of the little-video pager. */
public class DataPreference {
    static boolean topicDisplay = true;
    static int topicInterval = 5;

    public static boolean isTopicDisplay() {
        return topicDisplay;
    }

    public static int getTopicInterval() {
        return topicInterval;
    }
}
