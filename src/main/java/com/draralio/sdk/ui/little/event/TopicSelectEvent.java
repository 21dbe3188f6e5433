/*
 * Immutable event that carries the id of a chosen topic.
 */
package com.draralio.sdk.ui.little.event;

public class TopicSelectEvent {
    private final String topicId;

    public TopicSelectEvent(String topicId) {
        this.topicId = topicId;
    }

    public String getTopicId() { return topicId; }
}
