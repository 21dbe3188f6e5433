/*
 * Binds one comment per RecyclerView row: author, avatar, text, time, a preview of up to two
 * replies, like state and count, and a delete button shown only for the signed-in user's own
 * comments. Each bind creates one ReplyClickListener that is shared by the like area, reply
 * button, see-all link and delete button. The listener tells these apart by view id and forwards
 * the tap to the BookContract listener set through setListener. displayMode decides whether the
 * like and reply controls appear.
 */
package com.draralio.sdk.ui.comment.list;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.draralio.sdk.data.entity.comment.CommentEntity;
import com.draralio.sdk.data.entity.comment.VideoCommentEntity;
import com.draralio.sdk.data.user.YLUser;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.BookContract;
import com.draralio.sdk.uibase.ui.adapter.viewholder.ItemViewHolder;
import com.draralio.sdk.uibase.util.ImageLoader;

public class CommentAdapter extends ItemViewHolder<VideoCommentEntity> {
    private BookContract listener;
    /**
     * Values above 1 show the like area and reply button on every row; 1 or below hides both.
     */
    private int displayMode = 2;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, VideoCommentEntity data) {
        bindViewHolder((CommentViewHolder) holder, position, data);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup parent, int viewType) {
        return createViewHolder(inflater, parent, viewType);
    }

    public void setDisplayMode(int displayMode) {
        this.displayMode = displayMode;
    }

    /**
     * Inflates yl_item_comment without attaching it to the parent, because RecyclerView attaches
     * rows itself; the parent only supplies layout params.
     */
    public CommentViewHolder createViewHolder(LayoutInflater layoutInflater, ViewGroup viewGroup, int viewType) {
        View view = layoutInflater.inflate(R.layout.yl_item_comment, viewGroup, false);
        return new CommentViewHolder(view);
    }

    /**
     * Rows are recycled, so every bind sets the reply area's visibility and the reply button's
     * text again instead of keeping what the previous comment left.
     */
    public void bindViewHolder(CommentViewHolder holder, final int position, final VideoCommentEntity entity) {
        holder.entity = entity;
        ImageLoader.loadCpRound(holder.avatarView, entity.getAvatar());
        holder.contentView.setText(entity.getContent());
        holder.nameView.setText(entity.getNickname());
        holder.timeView.setText(entity.getCreate_time());

        // There are three cases: no replies at all; replies counted but none sent with the
        // comment; or a preview list. In the second case the button shows the count instead of a
        // preview, so reply_num 4 with an empty reply list shows the yl_n_reply text formatted
        // with 4.
        if (entity.getReply_num() == 0) {
            holder.replyLayout.setVisibility(View.GONE);
            holder.replyButton.setText(R.string.yl_reply_ta);
        } else if (entity.getReply() == null || entity.getReply().size() <= 0) {
            holder.replyLayout.setVisibility(View.GONE);
            holder.replyButton.setText(String.format(holder.itemView.getContext().getString(R.string.yl_n_reply), entity.getReply_num()));
        } else {
            holder.replyLayout.setVisibility(View.VISIBLE);
            holder.replyButton.setText(R.string.yl_reply_ta);
            int replySize = entity.getReply().size();
            // The list is non-empty here because the previous branch caught empty lists. One reply
            // fills the first line and two fill both. Three or more fill both lines and add a
            // see-all link built from reply_num, so reply_num 12 with 3 previews shows two lines
            // plus the link with 12.
            switch (replySize) {
                case 1:
                    bindReply(holder.itemView.getContext(), holder.replyView1, entity.getReply().get(0));
                    setReplyVisibility(holder, View.VISIBLE, View.GONE, View.GONE);
                    break;
                case 2:
                    bindReply(holder.itemView.getContext(), holder.replyView1, entity.getReply().get(0));
                    bindReply(holder.itemView.getContext(), holder.replyView2, entity.getReply().get(1));
                    setReplyVisibility(holder, View.VISIBLE, View.VISIBLE, View.GONE);
                    break;
                default:
                    bindReply(holder.itemView.getContext(), holder.replyView1, entity.getReply().get(0));
                    bindReply(holder.itemView.getContext(), holder.replyView2, entity.getReply().get(1));
                    holder.allReplyView.setText(String.format(holder.itemView.getContext().getString(R.string.yl_see_all_reply), entity.getReply_num()));
                    setReplyVisibility(holder, View.VISIBLE, View.VISIBLE, View.VISIBLE);
                    break;
            }
        }

        // Applied on every bind so a recycled row always takes the current mode.
        if (displayMode > 1) {
            holder.likeLayout.setVisibility(View.VISIBLE);
            holder.replyButton.setVisibility(View.VISIBLE);
        } else {
            holder.likeLayout.setVisibility(View.GONE);
            holder.replyButton.setVisibility(View.GONE);
        }

        // A fresh listener per bind captures this entity; the row position is read at click time,
        // not here.
        ReplyClickListener clickListener = new ReplyClickListener(entity, holder);
        holder.likeIcon.setImageResource(entity.isLike()?R.drawable.yl_ic_liked:R.drawable.yl_ic_like);
        holder.allReplyView.setOnClickListener(clickListener);
        holder.likeLayout.setOnClickListener(clickListener);
        holder.likeCountView.setText(String.valueOf(entity.getLike_num()));
        holder.replyButton.setOnClickListener(clickListener);
        holder.deleteButton.setOnClickListener(clickListener);
        // Compares the comment's user_id with the signed-in user's hash; only a match shows the
        // delete button.
        if (TextUtils.equals(entity.getUser_id(), YLUser.getInstance().getUserHash())) {
            holder.deleteButton.setVisibility(View.VISIBLE);
        } else {
            holder.deleteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Renders a reply as "nickname: content"; a null reply returns before touching the view.
     */
    private void bindReply(Context context, TextView textView, CommentEntity comment) {
        if (comment == null) {
            return;
        }
        String reply = comment.getNickname() + ": " + comment.getContent();
        textView.setText(reply);
    }

    private void setReplyVisibility(CommentViewHolder holder, int v1, int v2, int allReplyVisibility) {
        holder.replyView1.setVisibility(v1);
        holder.replyView2.setVisibility(v2);
        holder.allReplyView.setVisibility(allReplyVisibility);
    }

    /**
     * Looks up every row view once at creation, so binding does not search the view tree again.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private ImageView avatarView;
        private TextView timeView;
        private TextView contentView;
        private LinearLayout replyLayout;
        private TextView replyButton;

        private TextView replyView1;
        private TextView replyView2;
        private TextView allReplyView;
        // 是否点赞layout
        private LinearLayout likeLayout;
        private ImageView likeIcon;
        public TextView likeCountView;
        private VideoCommentEntity entity;
        private View deleteButton;

        public CommentViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            avatarView = itemView.findViewById(R.id.iv_header);
            contentView = itemView.findViewById(R.id.tv_comment);
            timeView = itemView.findViewById(R.id.tv_time);
            replyButton = itemView.findViewById(R.id.btn_reply);
            replyLayout = itemView.findViewById(R.id.layout_reply);

            replyView1 = itemView.findViewById(R.id.tv_reply_1);
            replyView2 = itemView.findViewById(R.id.tv_reply_2);
            allReplyView = itemView.findViewById(R.id.tv_all_reply);
            likeLayout = itemView.findViewById(R.id.layout_like);
            likeIcon = itemView.findViewById(R.id.iv_like);
            likeCountView = itemView.findViewById(R.id.tv_like);
            deleteButton = itemView.findViewById(R.id.btn_del);
        }
    }

    /**
     * 评论项（点赞、回复、查看全部回复、删除）的点击事件
     */
    class ReplyClickListener implements View.OnClickListener {
        private VideoCommentEntity entity;
        private CommentViewHolder holder;

        public ReplyClickListener(VideoCommentEntity entity, CommentViewHolder holder) {
            this.entity = entity;
            this.holder = holder;
        }

        /**
         * With no listener set, every tap is ignored. The position comes from getAdapterPosition
         * at click time, so it reflects rows inserted or removed since this row was bound.
         */
        @Override
        public void onClick(View v) {
            if (listener == null) {
                return;
            }
            int position = holder.getAdapterPosition();
            // A like tap on an already-liked comment is dropped, so the like callback fires only
            // while the entity reports not liked.
            if (v.getId() == R.id.layout_like) {
                if (entity.isLike())
                    return;
                listener.onLike(entity, position);
            }

            // The view ids are distinct, so at most one of these checks matches a given tap.
            if (v.getId() == R.id.btn_reply) {
                listener.onReply(entity, position);
            }
            if (v.getId() == R.id.tv_all_reply) {
                listener.onAllReply(entity, position);
            }
            if (v.getId() == R.id.btn_del) {
                listener.onDel(entity, position);
            }
        }
    }

    public void setListener(BookContract listener) {
        this.listener = listener;
    }

}
