package com.draralio.sdk.ui.stream;

import java.util.List;

public interface StreamDataCallback<T> {
    /** primary: the item to show first; items: the items selected for the widget. */
    void onData(T primary, List<T> items);
}
