/*
 * Shows a video's comment list in a dialog with a close button and, when mode is above 1, an
 * add-comment entry. Once the view exists, it wires the views, attaches the two click listeners,
 * and builds a CommentListController from the RecyclerView and loading view. It then starts the
 * first load. Closing through dismiss notifies the optional dismiss listener and then, depending
 * on source, the Feed or little-video comment callback, before the base dialog closes.
 */
package com.draralio.sdk.ui.comment.list;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.ui.dialog.BaseDialog;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.CommentListController;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.LittleVideoConfig;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

public class CommentDialog extends BaseDialog{

    //来源：0 为 Feed，10 为小视频，决定关闭时通知哪个评论回调
    private int source = 0;
    //mode 大于 1 时显示发评论入口
    private int mode = 2;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private View closeView;
    //发评论入口
    private View addCommentView;
    private View rootView;

    String videoId;
    //关闭回调
    private DialogInterface.OnDismissListener dismissListener;

    /**
     * Built in initPresenter; AddCommentClickListener also registers it as the add-comment
     * fragment's dismiss listener.
     */
    CommentListController presenter;

    FragmentManager fragmentManager;
    /**
     * Set in onViewCreated; AddCommentClickListener reads it for its toasts.
     */
    Context context;

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        rootView = inflater.inflate(R.layout.yl_fragment_comment, null);
        return rootView;
    }

    @Override
    protected void onViewCreated(View view) {
        // The order matters. The context must be set before the listeners can use it, the views
        // must be found before listeners are attached, and the controller needs the RecyclerView
        // and loading view that initViews finds.
        context = getContext();
        initViews(view);
        bindListeners();
        initPresenter();
    }

    private void initViews(View view) {
        loadingView = view.findViewById(R.id.loading_view);
        loadingView.setNestedScrollingEnabled(true);
        closeView = view.findViewById(R.id.ic_close_comment);
        addCommentView = view.findViewById(R.id.layout_add_comment);
        if (mode > 1) {
            addCommentView.setVisibility(View.VISIBLE);
        } else {
            addCommentView.setVisibility(View.GONE);
        }

        recyclerView = view.findViewById(R.id.rv_video);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void bindListeners() {
        addCommentView.setOnClickListener(new AddCommentClickListener(this));
        closeView.setOnClickListener(new DismissClickListener(this));
    }

    protected void initPresenter() {
        presenter = new CommentListController.Builder()
                .setContext(context)
                .setFragmentManager(fragmentManager)
                .setRecyclerView(recyclerView)
                .setLoadingView(loadingView)
                .build();
        presenter.setMode(mode);
        presenter.loadComments(videoId);
        loadingView.show(LoadingView.Type.LOADING);
    }

    /**
     * Only stores its arguments. Views and the controller are created later in onViewCreated, so
     * that is when the mode, video id and fragmentManager given here are read.
     */
    public CommentDialog(Context context, FragmentManager fragmentManager, String videoId, int mode, int source) {
        super(context);
        this.videoId = videoId;
        this.mode = mode;
        this.source = source;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public void dismiss() {
        // The callbacks run before super.dismiss, while the dialog is still showing; a source
        // other than 0 or 10 notifies neither config callback.
        if (dismissListener != null) {
            dismissListener.onDismiss(CommentDialog.this);
        }
        if (source == 0) {
            if (FeedConfig.getInstance().getCommentCallback() != null) {
                FeedConfig.getInstance().getCommentCallback().onCommentHide(videoId);
            }
        } else if (source == 10) {
            //小视频
            if (LittleVideoConfig.getInstance().getCommentCallback() != null) {
                LittleVideoConfig.getInstance().getCommentCallback().onCommentHide(videoId);
            }
        }
        super.dismiss();
    }

    public void setDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

}
