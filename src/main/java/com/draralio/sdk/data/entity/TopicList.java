/*
 * Topic response: the common envelope with its list under topicList, each topic holding id, title,
 * view_dis, cover, a video count, topicPos and its own list of videos.
 */
package com.draralio.sdk.data.entity;

import com.draralio.sdk.common.net.BaseEntity;

import java.util.List;

public class TopicList extends BaseEntity {
    private List<TopicEntity> topicList;

    public List<TopicEntity> getTopicList() { return topicList; }

    public static class TopicEntity {
        private String topic_id;
        private String title;
        private String view_dis;
        private String cover;
        private int video_num;
        private int topicPos;
        /**
         * Full video records of the topic; video_num is a separate stored count, not derived from
         * this list's size.
         */
        private List<MediaInfo> video_list;

        public String getTopic_id() { return topic_id; }
        public String getTitle() { return title; }
        public String getView_dis() { return view_dis; }
        public String getCover() { return cover; }
        public int getVideo_num() { return video_num; }
        public int getTopicPos() { return topicPos; }
        public List<MediaInfo> getVideo_list() { return video_list; }
    }
}
