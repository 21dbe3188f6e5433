/*
 * Maps every video to a view type equal to the presenter's current list style, so switching style
 * switches the holder class used by CpItemHolderCreator.
 */
package com.draralio.sdk.ui.cp.detail;

import com.draralio.sdk.common.ui.recycle.IRecycleViewItemType;
import com.draralio.sdk.data.entity.MediaInfo;

class CpItemTypeResolver implements IRecycleViewItemType {
    final CpDetailFragment fragment;

    CpItemTypeResolver(CpDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemTypeForDataPosition(Object data, int position) {
        return resolveType((MediaInfo) data, position);
    }

    /**
     * 判断类型
     */
    public int resolveType(MediaInfo mediaInfo, int position) {

        // Neither the item nor its position is consulted; all items share one type at a time.
        return fragment.presenter.listStyle;
    }
}
