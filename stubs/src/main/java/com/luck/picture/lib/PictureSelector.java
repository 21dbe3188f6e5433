// Stand-in for PictureSelector 2.6 (com.luck.picture.lib.PictureSelector): there is no gallery
// here. A selection returns the pictures handed in beforehand with handIn(...); with none handed
// in it returns nothing.
package com.luck.picture.lib;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    static final String EXTRA_RESULT = "extra_result_media";
    private static List<LocalMedia> handedIn;
    final Fragment fragment;

    private PictureSelector(Fragment fragment) {
        this.fragment = fragment;
    }

    public static PictureSelector create(Fragment fragment) {
        return new PictureSelector(fragment);
    }

    /** The pictures the next selection returns, as if the user had picked them. */
    public static void handIn(List<LocalMedia> media) {
        handedIn = media;
    }

    static List<LocalMedia> takeHandedIn() {
        List<LocalMedia> media = handedIn;
        handedIn = null;
        return media;
    }

    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(this);
    }

    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        Object list = data == null ? null : data.getSerializableExtra(EXTRA_RESULT);
        return list instanceof List ? (List<LocalMedia>) list : new ArrayList<>();
    }
}
