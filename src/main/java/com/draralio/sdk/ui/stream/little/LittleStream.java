/*
 * Declares a little stream built up by chained calls: option and both load variants return a
 * LittleStream, then getView exposes its view or into places it in a parent.
 */
package com.draralio.sdk.ui.stream.little;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.stream.StreamOption;

import java.util.List;

public interface LittleStream {
    LittleStream option(StreamOption option);

    LittleStream load(Context context);

    LittleStream load(Context context, List<MediaInfo> medias);

    View getView();

    void into(ViewGroup parent);
}
