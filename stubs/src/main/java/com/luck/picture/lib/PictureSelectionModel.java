// Stand-in for PictureSelector 2.6 (com.luck.picture.lib.PictureSelectionModel): the builder
// chain. The options only shape a gallery, which there is not here; the limits apply to what was
// handed in.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectionModel {

    private final PictureSelector selector;
    private int selectionMode = PictureConfig.MULTIPLE;
    private int maxSelectNum = 9;
    private int minSelectNum;

    PictureSelectionModel(PictureSelector selector) {
        this.selector = selector;
    }

    public PictureSelectionModel isCamera(boolean enable) { return this; }

    public PictureSelectionModel isEnableCrop(boolean enable) { return this; }

    public PictureSelectionModel isCompress(boolean enable) { return this; }

    public PictureSelectionModel imageEngine(ImageEngine engine) { return this; }


    public PictureSelectionModel minimumCompressSize(int kb) { return this; }

    public PictureSelectionModel cropImageWideHigh(int width, int height) { return this; }

    public PictureSelectionModel withAspectRatio(int x, int y) { return this; }

    public PictureSelectionModel circleDimmedLayer(boolean enable) { return this; }

    public PictureSelectionModel isDragFrame(boolean enable) { return this; }

    public PictureSelectionModel showCropFrame(boolean enable) { return this; }

    public PictureSelectionModel showCropGrid(boolean enable) { return this; }

    public PictureSelectionModel selectionMode(int mode) {
        selectionMode = mode;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int num) {
        maxSelectNum = num;
        return this;
    }

    public PictureSelectionModel minSelectNum(int num) {
        minSelectNum = num;
        return this;
    }

    /** The handed-in pictures up to the limit; none when fewer than the minimum were handed in. */
    private List<LocalMedia> picked() {
        List<LocalMedia> media = PictureSelector.takeHandedIn();
        if (media == null || media.isEmpty() || media.size() < minSelectNum) {
            return null;
        }
        int max = selectionMode == PictureConfig.SINGLE ? 1 : maxSelectNum;
        return new ArrayList<>(media.subList(0, Math.min(max, media.size())));
    }

    /** Delivers the pictures to the fragment's onActivityResult under requestCode. */
    public void forResult(int requestCode) {
        List<LocalMedia> media = picked();
        if (media != null) {
            Intent data = new Intent().putExtra(PictureSelector.EXTRA_RESULT, new ArrayList<>(media));
            // This stub calls onActivityResult synchronously, inside forResult, and sends nothing
            // when no pictures qualify, while the library starts its gallery activity, so the
            // result comes later and a cancel arrives as RESULT_CANCELED.
            selector.fragment.onActivityResult(requestCode, Activity.RESULT_OK, data);
        }
    }

    /**
     * This stub never calls onCancel, and the listener hears nothing when too few pictures were
     * handed in.
     */
    public void forResult(OnResultCallbackListener<LocalMedia> listener) {
        List<LocalMedia> media = picked();
        if (media != null) {
            listener.onResult(media);
        }
    }
}
