/*
 * Holds one comment list's state for a BookContract view: the model that loads pages, the
 * accumulated comments list and the video id. onCreate must run before loadComments or hasMore2,
 * because the model is created and given its PageDataHandler there. Like and delete requests are
 * sent directly and are answered by LikeCallback and DeleteCallback. PageDataHandler and
 * DeleteCallback change the shared comments list, and all three callbacks skip view updates once
 * onDestroy has cleared the view.
 */
package com.draralio.sdk.ui.comment.list;

import android.content.Context;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.entity.comment.CommentParams;
import com.draralio.sdk.data.entity.comment.VideoCommentEntity;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.ui.comment.BookContract;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentPresenter implements BookContract.Presenter {
    private final static String TAG = CommentPresenter.class.getSimpleName();
    BookContract.View2 view;
    private CommentListModel model;
    /**
     * Created lazily by getComments. PageDataHandler appends to it and DeleteCallback removes from
     * it, so its indexes are the ones passed to the view.
     */
    List comments;
    String videoId;
    final Context context;

    public CommentPresenter(Context context, BookContract.View2 view) {
        this.view = view;
        this.context = context;
    }

    @Override
    public void onCreate() {
        // A model kept from an earlier onCreate is reused, and the page handler is set again
        // either way.
        if (model == null) {
            model = new CommentListModel();
        }
        setupPageHandler();
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        view = null;
    }

    public void setupPageHandler() {
        model.setPageListDataHandler(new PageDataHandler(this));
    }

    public void loadComments(String videoId) {
        this.videoId = videoId;
        model.setVideoId(videoId);
        model.queryNextPage();
    }

    public boolean hasMore2() {
        return model.getListPageInfo().hasMore();
    }

    /**
     * 点赞评论
     */
    public void likeComment(VideoCommentEntity comment, int index) {
        Map<String, String> params = new HashMap<>();
        // The video id comes from the entity, which PageDataHandler stamps on each loaded comment;
        // the index is carried to LikeCallback for the row refresh.
        params.put("video_id", comment.getVideoId());
        params.put("comment_id", comment.getComment_id());

        Map<String, String> baseParams = CommentParams.getBaseParams();
        baseParams.putAll(params);

        Map<String, String> signedMap = CommentParams.getSignedMap(baseParams);
        YLCommonRequest.request.requestGet(Urls.getCommentUrl(Path.COMMENT_LIKE_COMMENT), signedMap, new LikeCallback(this, comment, index));
    }

    /**
     * The comment is stored in the callback at request time, and it is removed from wherever it
     * then is in the list when the reply arrives.
     */
    public void deleteComment(VideoCommentEntity comment, int position) {
        Map<String, String> params = new HashMap<>();
        params.put("video_id", comment.getVideoId());
        params.put("comment_id", comment.getComment_id());

        Map<String, String> baseParams = CommentParams.getBaseParams();
        baseParams.putAll(params);
        Map<String, String> signedMap = CommentParams.getSignedMap(baseParams);

        YLCommonRequest.request.requestGet(Urls.getCommentUrl(Path.COMMENT_DEL_COMMENT), signedMap, new DeleteCallback(this, position, comment));
    }

    public List getComments() {
        if (comments == null) {
            comments = new ArrayList<VideoCommentEntity>();
        }
        return comments;
    }

}
