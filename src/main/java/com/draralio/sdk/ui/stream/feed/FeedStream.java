/*
 * Declares a feed stream built up by chained calls: option and both load variants return a
 * FeedStream, then getView exposes its view or into places it in a parent.
 */
package com.draralio.sdk.ui.stream.feed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.stream.StreamOption;

import java.util.List;

public interface FeedStream {
    FeedStream option(StreamOption option);

    FeedStream load(Context context);

    FeedStream load(Context context, List<MediaInfo> medias);

    View getView();

    void into(ViewGroup parent);
}
