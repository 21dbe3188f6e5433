/*
 * Factory the card adapter uses to make a CardItemHolder for each item.
 */
package com.draralio.sdk.ui.stream.little;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.data.entity.MediaInfo;

/**
 * 生成卡片视图holder
 */
class CardViewHolderCreator implements IViewHolderCreator<MediaInfo> {

    final CardStreamHolder holder;

    CardViewHolderCreator(CardStreamHolder holder) {
        this.holder = holder;
    }

    @Override
    public BaseViewHolder<MediaInfo> createViewHolder(Context context, ViewGroup parent, int viewType) {
        // viewType is not consulted, so every card gets the same holder class and layout.
        return new CardItemHolder(context, parent);
    }

}
