/*
 * Ties a RecyclerView to a CommentPresenter for one video's comments. Builder fills the fields and
 * installs an inner adapter that reads rows from the presenter and draws them through
 * CommentAdapter. loadComments replaces the presenter and starts again from the first page. Row
 * taps go through the presenter, which reports back through the View2 methods that notify the
 * adapter; binding the last row asks for the next page, and closing the reply sheet reloads the
 * list.
 */
package com.draralio.sdk.ui.comment;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.common.util.ToastUtil;
import com.draralio.sdk.data.entity.comment.VideoCommentEntity;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.add.AddCommentFragment;
import com.draralio.sdk.ui.comment.list.CommentAdapter;
import com.draralio.sdk.ui.comment.list.CommentPresenter;
import com.draralio.sdk.uibase.ui.widget.LoadingView;

/**
 * Runs a comment list: CommentPresenter loads pages, CommentAdapter draws rows, row taps like or
 * delete; the last row loads the next page; after a comment is added the list loads again.
 */
public class CommentListController implements BookContract, BookContract.View2, DialogInterface.OnDismissListener {
    private Context context;
    private FragmentManager fragmentManager;
    private RecyclerView recyclerView;
    private LoadingView loadingView;
    private final CommentAdapter rows = new CommentAdapter();
    private CommentPresenter presenter;
    private String videoId;
    private int mode;
    /**
     * The item count at which the next page was last requested, so the same last row does not ask
     * twice; -1 means no request yet for this presenter.
     */
    private int pagedAt = -1;

    public static class Builder {
        private final CommentListController c = new CommentListController();

        public Builder setContext(Context context) { c.context = context; return this; }
        public Builder setFragmentManager(FragmentManager fm) { c.fragmentManager = fm; return this; }
        public Builder setRecyclerView(RecyclerView rv) { c.recyclerView = rv; return this; }
        public Builder setLoadingView(LoadingView lv) { c.loadingView = lv; return this; }

        /**
         * build needs setRecyclerView to have been called first. The rows listener is set here so
         * that row taps reach this controller.
         */
        public CommentListController build() {
            c.rows.setListener(c);
            // The adapter reads the presenter on every call and reports zero rows until
            // loadComments has run.
            c.recyclerView.setAdapter(c.new Adapter());
            return c;
        }
    }

    /**
     * Only a mode above 1 lets onReply open the reply sheet.
     */
    public void setMode(int mode) {
        this.mode = mode;
        rows.setDisplayMode(mode);
    }

    public void loadComments(String videoId) {
        this.videoId = videoId;
        if (presenter != null) {
            presenter.onDestroy();
        }
        presenter = new CommentPresenter(context, this);
        pagedAt = -1;
        presenter.onCreate();
        // The adapter now reads the new presenter, so the old rows leave the screen before the
        // first page arrives.
        recyclerView.getAdapter().notifyDataSetChanged();
        presenter.loadComments(videoId);
    }

    @Override
    public void onLike(VideoCommentEntity comment, int position) {
        presenter.likeComment(comment, position);
    }

    @Override
    public void onReply(VideoCommentEntity comment, int position) {
        // The sheet opens only when the mode is above 1 and a fragment manager is set; otherwise
        // the tap does nothing.
        if (mode > 1 && fragmentManager != null) {
            AddCommentFragment f = AddCommentFragment.newInstance(videoId, comment.getComment_id());
            // Dismissing the sheet, whether or not a reply was sent, reloads the list through
            // onDismiss.
            f.setOnDismissListener(this);
            f.show(fragmentManager, AddCommentFragment.class.getSimpleName());
        }
    }

    @Override
    public void onAllReply(VideoCommentEntity comment, int position) {
        // Only shows the reply count in a toast; no reply list is opened.
        ToastUtil.show(context, context.getString(R.string.yl_see_all_reply, comment.getReply_num()));
    }

    @Override
    public void onDel(VideoCommentEntity comment, int position) {
        presenter.deleteComment(comment, position);
    }

    @Override
    public void onCommentRemoved(int position, VideoCommentEntity comment) {
        recyclerView.getAdapter().notifyItemRemoved(position);
    }

    @Override
    public void showLoadingView(LoadingView.Type type) {
        loadingView.show(type);
    }

    @Override
    public void onCommentChanged(int position) {
        recyclerView.getAdapter().notifyItemChanged(position);
    }

    @Override
    public void onCommentsAdded(int start, int count) {
        // A page arriving ends the loading state before its rows are inserted.
        loadingView.dismiss();
        recyclerView.getAdapter().notifyItemRangeInserted(start, count);
    }

    /** The add-comment sheet closed: the list is loaded again from the first page. */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // This rebuilds the presenter and resets pagedAt, so the list returns to its first page.
        loadComments(videoId);
    }

    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return rows.onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            rows.onBindViewHolder(holder, position, (VideoCommentEntity) presenter.getComments().get(position));
            // Example: with 20 rows, row 19 is last and pagedAt is not 20, so pagedAt becomes 20
            // and the next page is requested; binding row 19 again before the page arrives asks
            // for nothing. The request is posted because adapter data must not change during
            // binding.
            if (position == getItemCount() - 1 && pagedAt != getItemCount() && presenter.hasMore2()) {
                pagedAt = getItemCount();
                recyclerView.post(() -> presenter.loadComments(videoId));
            }
        }

        @Override
        public int getItemCount() {
            // Zero rows until loadComments has created a presenter.
            return presenter == null ? 0 : presenter.getComments().size();
        }
    }
}
