/*
 * Fetches one video's comments page by page. Each query sends the video id, the id of the last
 * comment received and the page number, signed through CommentParams. CommentListCallback routes
 * the reply back to onCommentsLoaded or onRequestFailed, which record the result and push it to
 * the registered page handler.
 */
package com.draralio.sdk.ui.comment.list;

import android.text.TextUtils;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.entity.comment.CommentListEntity;
import com.draralio.sdk.data.entity.comment.CommentParams;
import com.draralio.sdk.data.entity.comment.VideoCommentEntity;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.listinfo.ExtraInfo;
import com.draralio.sdk.data.net.listinfo.ListPageInfo;
import com.draralio.sdk.data.net.listinfo.PagedListDataModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentListModel extends PagedListDataModel<VideoCommentEntity> {

    private String videoId;
    private String lastCommentId = "";

    public CommentListModel() {
        super();
        // Built with 10, the same count that onCommentsLoaded uses as its full-page threshold.
        this.mListPageInfo = new ListPageInfo<>(10);
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    @Override
    protected void doQueryData() {
        // With no video id set, nothing is requested and no page callback follows.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("video_id", videoId);

        params.put("last_comment_id", lastCommentId);
        params.put("pg", (String.valueOf(mListPageInfo.getPage())));

        Map<String, String> baseParams = CommentParams.getBaseParams();
        baseParams.putAll(params);

        Map<String, String> signedMap = CommentParams.getSignedMap(baseParams);
        YLCommonRequest.request.requestGet(Urls.getCommentUrl(Path.COMMENT_COMMENT_LIST), signedMap, new CommentListCallback(this));

    }

    void onCommentsLoaded(CommentListEntity serverData) {
        ExtraInfo extraInfo = new ExtraInfo();
        serverData.getData().getComment_num();
        List<VideoCommentEntity> items = serverData.getData().getComments();
        if (items == null) {
            items = new ArrayList<>();
        }
        // The last comment's id becomes the cursor for the next request, and an empty page resets
        // it to an empty string. A page of 10 or more items reports that more are available, so 10
        // items allow another request while 7 end the list.
        lastCommentId = items.size() == 0 ? "" : items.get(items.size() - 1).getComment_id();
        setRequestResult(items, items.size() >= 10);
        sendPageData(extraInfo);
    }

    final void onRequestFailed() {
        setRequestResult(null, true);
        sendPageData();
    }
}
