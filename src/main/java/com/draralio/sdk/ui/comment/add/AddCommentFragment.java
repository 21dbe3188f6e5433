/*
 * Shows a bottom sheet for writing a comment or a reply on a video. The video id and an optional
 * comment id travel in the arguments and are read in onAttach, which also picks commentType. The
 * view wires the input field and the send button, and send issues a GET through YLCommonRequest,
 * with AddCommentCallBack handling the response. When the sheet closes, it tells the listener the
 * caller set.
 */
package com.draralio.sdk.ui.comment.add;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;

import com.draralio.sdk.common.net.YLCommonRequest;
import com.draralio.sdk.data.entity.comment.CommentParams;
import com.draralio.sdk.data.entity.comment.VideoCommentEntity;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.ui.R;

import java.util.HashMap;
import java.util.Map;

/** The sheet to write a comment on a video; commentType 1 is a comment on the video itself, 2 a reply to commentId. */
public class AddCommentFragment extends DialogFragment {
    String videoId;
    String commentId;
    EditText inputView;
    VideoCommentEntity commentData;
    int commentType = 1;
    Context context;
    private DialogInterface.OnDismissListener dismissListener;

    public static AddCommentFragment newInstance(String videoId) {
        // Without a comment id, this is a comment on the video itself (commentType 1).
        return newInstance(videoId, null);
    }

    public static AddCommentFragment newInstance(String videoId, String commentId) {
        AddCommentFragment f = new AddCommentFragment();
        Bundle args = new Bundle();
        args.putString("video_id", videoId);
        args.putString("comment_id", commentId);
        f.setArguments(args);
        return f;
    }

    public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
        dismissListener = listener;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The arguments are read in onAttach, so videoId, commentId and commentType are ready
        // before the dialog and the view are built.
        videoId = getArguments() == null ? null : getArguments().getString("video_id");
        commentId = getArguments() == null ? null : getArguments().getString("comment_id");
        commentType = commentId == null ? 1 : 2;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // AddCommentDialog draws the sheet; when the dialog has a window, the window is pinned to
        // the bottom of the screen.
        AddCommentDialog dialog = new AddCommentDialog(this, requireContext(), android.R.style.Theme_Material_Light_Dialog_NoActionBar);
        if (dialog.getWindow() != null) dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.yl_fragment_add_comment, container, false);
        inputView = view.findViewById(R.id.et_comment);
        inputView.setOnFocusChangeListener(new CommentFocusListener(this));
        view.findViewById(R.id.tv_send).setOnClickListener(v -> send());
        return view;
    }

    private void send() {
        // Text that is blank or only whitespace sends nothing and leaves the sheet open.
        String content = inputView.getText().toString().trim();
        if (TextUtils.isEmpty(content)) return;
        Map<String, String> params = CommentParams.getBaseParams();
        params.put("video_id", videoId);
        params.put("content", content);
        // comment_id is added only for replies; the whole map then passes through
        // CommentParams.getSignedMap before the request.
        if (commentId != null) params.put("comment_id", commentId);
        YLCommonRequest.request.requestGet(Urls.getCommentUrl(Path.COMMENT_ADD_COMMENT), CommentParams.getSignedMap(params), new AddCommentCallBack(this));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener lives in a field rather than in the arguments, so a recreated fragment has
        // none and tells no one.
        if (dismissListener != null) dismissListener.onDismiss(dialog);
    }
}
