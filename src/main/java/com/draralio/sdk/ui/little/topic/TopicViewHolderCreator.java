/*
 * Makes topic rows for the dialog's adapter and gives each one the id of the topic containing the
 * current video.
 */
package com.draralio.sdk.ui.little.topic;

import android.content.Context;
import android.view.ViewGroup;

import com.draralio.sdk.common.ui.recycle.BaseViewHolder;
import com.draralio.sdk.common.ui.recycle.IViewHolderCreator;
import com.draralio.sdk.data.entity.TopicList;

class TopicViewHolderCreator implements IViewHolderCreator<TopicList.TopicEntity> {
    final TopicDialog owner;
    TopicViewHolderCreator(TopicDialog owner) { this.owner = owner; }

    @Override
    public BaseViewHolder<TopicList.TopicEntity> createViewHolder(Context context, ViewGroup parent, int viewType) {
        TopicItemViewHolder holder = new TopicItemViewHolder(context, parent);
        // The id is found by scanning every topic each time a holder is created. Recycled holders
        // keep the id they were created with.
        holder.setSelectedTopicId(owner.findTopicIdByVideo());
        return holder;
    }
}
