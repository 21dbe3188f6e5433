package com.draralio.sdk.common.ui.inter;

import android.view.View;

public interface OnItemClickListener<T> {
    /** v: the view clicked in the row; position: the row's adapter position. */
    void onClick(View v, int position, T data);
}
