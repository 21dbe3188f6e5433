/*
 * Holds one album's videos, in order, for the album panel. The current video is added when it is
 * selected, and pages from the server go to the front or the back. An empty page clears the flag
 * for its direction, and each change is pushed to the single AlbumListener if one is set.
 */
package com.draralio.sdk.ui.album;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;

import com.draralio.sdk.data.entity.MediaInfo;

import java.util.ArrayList;
import java.util.List;

/** The videos of an album known so far, shared by the album's pages. */
public class AlbumViewModel extends AndroidViewModel {
    final List<MediaInfo> medias = new ArrayList<>();
    public boolean previousState = true;
    public boolean nextState = true;
    private MediaInfo currentMedia;
    private AlbumListener listener;

    public AlbumViewModel(Application application) {
        super(application);
    }

    public void setListener(AlbumListener listener) {
        this.listener = listener;
    }

    public void setCurrentMedia(MediaInfo media) {
        currentMedia = media;
        // contains relies on MediaInfo equality, so a video already held is not added twice; a new
        // one is appended at the end.
        if (media != null && !medias.contains(media)) medias.add(media);
        if (listener != null) listener.onMediaSelected(media);
    }

    public MediaInfo getFirstMedia() {
        return medias.isEmpty() ? currentMedia : medias.get(0);
    }

    public MediaInfo getLastMedia() {
        return medias.isEmpty() ? currentMedia : medias.get(medias.size() - 1);
    }

    public void onAlbumLoaded(int loadType, List<MediaInfo> list) {
        int start;
        if (loadType == 0) {
            // An empty page means there are no more videos that way, so paging in that direction
            // stops; a non-empty page keeps it open.
            previousState = !list.isEmpty();
            medias.addAll(0, list);
            start = 0;
        } else {
            nextState = !list.isEmpty();
            // start is taken before adding, so it is the index of the first new row; for example,
            // with 4 held and 2 new, start is 4.
            start = medias.size();
            medias.addAll(list);
        }
        if (listener != null) listener.onMediaListLoaded(loadType, list, medias.size(), start);
    }
}
