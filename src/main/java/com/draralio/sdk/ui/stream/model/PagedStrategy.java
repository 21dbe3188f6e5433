package com.draralio.sdk.ui.stream.model;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Shows the items from the next one on: each load turns the list by one. */
class PagedStrategy<T> implements FeedStrategy<T> {
    @Override
    public List<T> select(LinkedList<T> items, int refreshMode) {
        List<T> page = new ArrayList<>(items);
        if (!items.isEmpty()) items.addLast(items.removeFirst());
        return page;
    }
}
