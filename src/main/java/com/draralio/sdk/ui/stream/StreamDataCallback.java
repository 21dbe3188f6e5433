package com.draralio.sdk.ui.stream;

import java.util.List;

public interface StreamDataCallback<T> {
    /** primary: the first item the strategy selected; items: all items the source holds. */
    void onData(T primary, List<T> items);
}
