/*
 * Supplies the related grid's cells: any view type gets a new RelateViewHolder built from the
 * given context and parent, so the grid has a single kind of cell.
 */
package com.draralio.sdk.ui.little.relate;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.data.entity.MediaInfo;

class ViewHolderCreator implements IViewHolderCreator<MediaInfo> {

    final RelateDialog dialog;

    ViewHolderCreator(RelateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
        return new RelateViewHolder(context, parent);
    }
}
