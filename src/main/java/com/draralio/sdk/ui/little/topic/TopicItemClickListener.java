/*
 * Handles a pick in the topic dialog: it reports the click, posts a TopicSelectEvent with the
 * topic id, and closes the dialog.
 */
package com.draralio.sdk.ui.little.topic;

import android.view.View;

import com.draralio.sdk.common.event.YLEventEngine;
import com.draralio.sdk.common.ui.inter.OnItemClickListener;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.little.event.TopicSelectEvent;

class TopicItemClickListener implements OnItemClickListener {
    final TopicDialog owner;
    TopicItemClickListener(TopicDialog owner) { this.owner = owner; }

    @Override
    public void onClick(View view, int position, Object data) {
        // The adapter's data must be TopicEntity items, or this cast throws.
        onTopicClicked(view, position, (TopicList.TopicEntity) data);
    }

    public void onTopicClicked(View view, int position, TopicList.TopicEntity topic) {
        if (topic == null) {
            return;
        }
        // The report and event go out before dismissal, and both use the same topic id.
        ReporterEngine.instance().reportTopicEvent(UserEvent.TOPIC_CLICK, "topicfeed", topic.getTopic_id());
        YLEventEngine.getDefault().post(new TopicSelectEvent(topic.getTopic_id()));
        owner.dismiss();
    }
}
