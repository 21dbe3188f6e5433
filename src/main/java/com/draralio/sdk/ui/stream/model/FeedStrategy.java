package com.draralio.sdk.ui.stream.model;

import java.util.LinkedList;
import java.util.List;

/** Picks the items a stream shows from those it holds. */
interface FeedStrategy<T> {
    List<T> select(LinkedList<T> items, int refreshMode);
}
