package com.valmeren.boxsdk.bean;

import java.util.List;

/**
 * One page of records; the next page is asked for with the recordId of the last record.
 */
public class PageBean<T> {
    public List<T> list;
    public boolean hasMore;

    public List<T> getList() {
        return list;
    }

    public boolean isHasMore() {
        return hasMore;
    }
}
