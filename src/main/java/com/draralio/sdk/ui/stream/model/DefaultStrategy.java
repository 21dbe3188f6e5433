/*
 * Returns a copy of all held items, leaving the held list and its order untouched; refreshMode is
 * not consulted.
 */
package com.draralio.sdk.ui.stream.model;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/** Shows every item held. */
class DefaultStrategy<T> implements FeedStrategy<T> {
    @Override
    public List<T> select(LinkedList<T> items, int refreshMode) {
        return new ArrayList<>(items);
    }
}
