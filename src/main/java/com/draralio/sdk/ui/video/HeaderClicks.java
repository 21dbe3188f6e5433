/*
 * Routes clicks in the detail header by view id: the comment dialog, like or follow toggles on the
 * presenter, sharing through FeedConfig, the provider page, or the album. The media is read from
 * the presenter at click time, so each click acts on whatever media is current.
 */
package com.draralio.sdk.ui.video;

import android.view.View;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.comment.list.CommentDialog;
import com.draralio.sdk.ui.configs.FeedConfig;
import com.draralio.sdk.ui.configs.PlayerConfig;
import com.draralio.sdk.ui.cp.CpDetailActivity;
import com.draralio.sdk.ui.video.header.HeaderClickListener;

/** Clicks of the detail header: comments, like, share, follow, provider, album. */
class HeaderClicks implements HeaderClickListener {
    final YLVideoFragment fragment;

    HeaderClicks(YLVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        MediaInfo media = fragment.presenter.getMediaInfo();
        // Clicks are ignored until media is set, and once the fragment has no activity.
        if (media == null || fragment.getActivity() == null) return;
        int id = view.getId();
        if (id == R.id.layout_comment) {
            new CommentDialog(fragment.getActivity(), fragment.getChildFragmentManager(), media.getVideo_id(),
                    PlayerConfig.getInstance().getCommentType().getValue(), 0).show();
        } else if (id == R.id.layout_praise) {
            fragment.presenter.toggleLike();
        } else if (id == R.id.layout_share) {
            FeedConfig.getInstance().onShare(view.getContext(), media);
        } else if (id == R.id.bt_video_follow) {
            fragment.presenter.toggleFollow();
        } else if (id == R.id.ui_video_cp_h && media.getProvider() != null) {
            CpDetailActivity.start(view.getContext(), media.getProvider(), 1);
        } else if (id == R.id.layout_album) {
            fragment.showAlbum();
        }
    }
}
