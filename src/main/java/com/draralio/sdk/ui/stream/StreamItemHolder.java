/*
 * Contract for an item view in a stream: it exposes its root view and binds one item along with
 * the full list.
 */
package com.draralio.sdk.ui.stream;

import android.view.View;

import java.util.List;

public interface StreamItemHolder<T> {
    View getItemView();

    void onBindViewHolder(T data, List<T> items);
}
