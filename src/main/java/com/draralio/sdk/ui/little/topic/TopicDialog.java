/*
 * Dialog that lists topics, highlights the one containing the current video, and reports which
 * topics were shown. The caller sets the topic list and video id before the view is created.
 * initViews then binds the list through YLRecycleAdapter, with TopicViewHolderCreator asking this
 * dialog for the selected topic id. TopicItemClickListener reports a pick, posts it and dismisses
 * the dialog.
 */
package com.draralio.sdk.ui.little.topic;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.dialog.BaseDialog;
import com.draralio.sdk.common.ui.recycle.YLRecycleAdapter;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.TopicList;
import com.draralio.sdk.reprotlib.ReporterEngine;
import com.draralio.sdk.reprotlib.body.UserEvent;
import com.draralio.sdk.ui.R;

public class TopicDialog extends BaseDialog {
    private RecyclerView recyclerView;
    private ImageView closeButton;
    YLRecycleAdapter<TopicList.TopicEntity> adapter;
    private TopicList topicList;
    private String videoId;
    private int selectedIndex;

    public TopicDialog(Context context) {
        super(context);
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }


    public void setTopicList(TopicList topicList) {
        this.topicList = topicList;
    }


    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // A null parent means the layout's root params are not resolved against a container here.
        return inflater.inflate(R.layout.layout_topic_fragment, null);
    }

    @Override
    public void onViewCreated(View rootView) {
        // Views are wired before the show event is reported, so the report follows a fully bound
        // list.
        initViews(rootView);
        reportTopicShow();
    }


    private void reportTopicShow() {

        // Nothing is reported for a missing or empty list.
        if (topicList == null || topicList.getTopicList() == null || topicList.getTopicList().isEmpty()) {
            return;
        }
        // Ids are joined with commas and no trailing comma. For example, ids a, b and c become
        // "a,b,c".
        StringBuilder ids = new StringBuilder();
        for (int i = 0; i < topicList.getTopicList().size(); i++) {
            ids.append(topicList.getTopicList().get(i).getTopic_id());
            if (i < topicList.getTopicList().size() - 1) {
                ids.append(",");
            }
        }
        ReporterEngine.instance().reportTopicEvent(UserEvent.TOPIC_SHOW, "topicfeed", ids.toString());
    }

    private void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.recycle_view);
        closeButton = rootView.findViewById(R.id.img_close);
        closeButton.setOnClickListener(new DismissClickListener(this));
        // The creator and click listener both keep this dialog, so they read its topic list and
        // video id and can dismiss it.
        adapter = new YLRecycleAdapter<TopicList.TopicEntity>()
                .itemCreator(new TopicViewHolderCreator(this))
                .clickListener(new TopicItemClickListener(this));
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // setTopicList must have been called with a non-null list before the view is created,
        // because getTopicList is called on it directly here.
        adapter.setDataList(topicList.getTopicList());

    }


    /**
     * Returns the id of the first topic, in list order, whose video list contains videoId, or null
     * when none does. TextUtils.equals treats two nulls as equal, so a null videoId matches a
     * video with a null id.
     */
    String findTopicIdByVideo() {
        if (topicList != null && topicList.getTopicList() != null) {
            for (TopicList.TopicEntity topicEntity : topicList.getTopicList()) {
                if (topicEntity.getVideo_list() != null) {
                    for (MediaInfo mediaInfo : topicEntity.getVideo_list()) {
                        if (TextUtils.equals(mediaInfo.getVideo_id(), videoId)) {
                            return topicEntity.getTopic_id();
                        }
                    }
                }
            }
        }
        return null;
    }

}
