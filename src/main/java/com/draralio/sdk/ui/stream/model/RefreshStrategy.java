package com.draralio.sdk.ui.stream.model;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Shows the first item and uses it up, so the next load shows a fresh one. */
class RefreshStrategy<T> implements FeedStrategy<T> {
    @Override
    public List<T> select(LinkedList<T> items, int refreshMode) {
        List<T> page = new ArrayList<>();
        if (!items.isEmpty()) page.add(items.removeFirst());
        return page;
    }
}
