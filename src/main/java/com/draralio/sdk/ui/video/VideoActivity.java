/*
 * Hosts the video detail fragment: start puts the MediaInfo into the launch intent, createFragment
 * copies it into the fragment's arguments, and a later intent delivered to the running activity
 * hands its media to the fragment, which replaces the one shown.
 */
package com.draralio.sdk.ui.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.YLHostActivity;
import com.draralio.sdk.ui.video.header.VideoDetailView;

/** The detail page of one long video. */
public class VideoActivity extends YLHostActivity {
    static final String EXTRA_MEDIA = "media";

    public static void start(Context context, MediaInfo media) {
        launch(context, new Intent(context, VideoActivity.class).putExtra(EXTRA_MEDIA, media));
    }

    @Override
    protected YLBaseFragment createFragment() {
        YLVideoFragment f = YLVideoFragment.newInstance();
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_MEDIA, getIntent().getSerializableExtra(EXTRA_MEDIA));
        f.setArguments(args);
        return f;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // The cast below requires the hosted fragment to implement VideoDetailView, and the extra
        // must hold a MediaInfo or be null.
        super.onNewIntent(intent);
        ((VideoDetailView) fragment).onNewIntent((MediaInfo) intent.getSerializableExtra(EXTRA_MEDIA));
    }
}
