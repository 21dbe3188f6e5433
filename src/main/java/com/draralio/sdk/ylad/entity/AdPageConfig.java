package com.draralio.sdk.ylad.entity;

/** Where an ad goes in a list: first at first_pos, then after every interval_num items. */
public class AdPageConfig {
    private final int first_pos;
    private final int interval_num;

    public AdPageConfig(int firstPos, int intervalNum) {
        this.first_pos = firstPos;
        this.interval_num = intervalNum;
    }

    public int getFirst_pos() { return first_pos; }
    public int getInterval_num() { return interval_num; }
}
