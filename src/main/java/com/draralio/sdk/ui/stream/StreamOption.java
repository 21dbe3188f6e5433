package com.draralio.sdk.ui.stream;

/**
 * Options of a stream: how many videos, from which channel, the refresh mode (set as requestMode)
 * and how the shown videos are picked (dataObtainMode: 4 paged, 5 refreshing, other all).
 */
public class StreamOption {
    private int num = 1;
    private String channel_id;
    private int refreshMode = 2;
    private int dataObtainMode = 3;

    public int getNum() { return num; }
    public String getChannel_id() { return channel_id; }
    public int getRefreshMode() { return refreshMode; }
    public int getDataObtainMode() { return dataObtainMode; }

    public static class Builder {
        private final StreamOption option = new StreamOption();

        public Builder videoNum(int num) { option.num = num; return this; }
        public Builder channelId(String id) { option.channel_id = id; return this; }
        public Builder requestMode(int mode) { option.refreshMode = mode; return this; }
        public Builder dataObtainMode(int mode) { option.dataObtainMode = mode; return this; }

        public StreamOption build() { return option; }
    }
}
