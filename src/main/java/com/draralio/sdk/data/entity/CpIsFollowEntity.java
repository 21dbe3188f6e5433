/*
 * Follow-check response: data holds a list of provider entries, each an id with an islike value.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

import java.util.List;

public class CpIsFollowEntity extends BaseEntity {
    private Data data;

    public Data getData() { return data; }

    public static class Data {
        public List<Follow> cp;
    }

    public static class Follow {
        public String id;
        public int islike;
    }
}
