package com.draralio.sdk.common.ui.recycle;

public interface IRecycleViewItemType {
    /** A view type from 0 to 999 for the item. */
    int getItemTypeForDataPosition(Object data, int dataPosition);
}
