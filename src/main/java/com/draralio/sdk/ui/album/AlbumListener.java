package com.draralio.sdk.ui.album;

import com.draralio.sdk.data.entity.MediaInfo;

import java.util.List;

public interface AlbumListener {
    void onMediaSelected(MediaInfo media);

    /** loadType 0: list comes before the known videos, 1: after them. */
    void onMediaListLoaded(int loadType, List<MediaInfo> list, int dataCount, int startIndex);
}
