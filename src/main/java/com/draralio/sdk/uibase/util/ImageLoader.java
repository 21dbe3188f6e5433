/*
 * Wraps Glide loads of a URL into an ImageView, each bound to the view's lifecycle through
 * Glide.with(view), with variants for placeholders, circle crops and rounded corners.
 */
package com.draralio.sdk.uibase.util;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/** Image loads of the library (Glide). */
public class ImageLoader {
    public static void load(ImageView view, String url) {
        Glide.with(view).load(url).into(view);
    }

    /** A blurred look: the image at 1/sampling size, stretched. */
    public static void loadBlur(ImageView view, String url, int radius, int sampling) {
        // A sampling of 4 gives a multiplier of 0.25; zero or negative values become 1, a
        // full-size load with no division by zero.
        Glide.with(view).load(url).sizeMultiplier(1f / Math.max(1, sampling)).into(view);
    }

    public static void loadWithDefault(ImageView view, String url, int placeholder) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder).into(view);
    }

    public static void loadCpRound(ImageView view, String url) {
        Glide.with(view).load(url).circleCrop().into(view);
    }

    public static void loadRound(ImageView view, String url, int radius) {
        // Center-crops before rounding; a radius below 1 is raised to 1, since RoundedCorners
        // needs a positive radius.
        Glide.with(view).load(url).transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(view);
    }

    public static void loadRound(ImageView view, String url, int radius, int placeholder) {
        Glide.with(view).load(url).placeholder(placeholder).error(placeholder)
                .transform(new CenterCrop(), new RoundedCorners(Math.max(1, radius))).into(view);
    }
}
