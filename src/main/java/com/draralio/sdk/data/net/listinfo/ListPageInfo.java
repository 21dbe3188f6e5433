package com.draralio.sdk.data.net.listinfo;

import java.util.ArrayList;
import java.util.List;

/** Paging state: the page being asked for (from 1), all items so far and the last page's items. */
public class ListPageInfo<T> {
    private final int pageSize;
    private int page = 0;
    private boolean hasMore = true;
    private List<T> dataList;
    private List<T> dataPageList = new ArrayList<>();

    public ListPageInfo(int pageSize) {
        this.pageSize = pageSize;
    }

    void nextPage() {
        page++;
    }

    public int getPage() {
        return page;
    }

    public void rollbackOnFail() {
        if (page > 0) page--;
    }

    public boolean hasMore() {
        return hasMore;
    }

    /** null until a page has arrived. */
    public List<T> getDataList() {
        return dataList;
    }

    public List<T> getDataPageList() {
        return dataPageList;
    }

    void update(List<T> pageList, boolean more) {
        hasMore = more;
        if (pageList == null) {
            dataPageList = new ArrayList<>();
            return;
        }
        if (dataList == null) dataList = new ArrayList<>();
        dataPageList = pageList;
        dataList.addAll(pageList);
    }
}
