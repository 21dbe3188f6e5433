/*
 * Floating button made of two stacked full-size image views, with the light under the icon.
 * setImages fills them according to the AnimType and restarts the animation. Light mode shows an
 * icon over a second image that turns once every 3 seconds. The other modes loop all images as
 * 150ms frames in the icon view. startAnim and stopAnim let the owner pause and resume this.
 */
package com.dalteren.yunbao.plugin;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The floating button. Light: the icon over a turning light; frame and package: the images played
 * in turn.
 */
public class SuspensionView extends FrameLayout {

    public enum AnimType {
        ANIM_TYPE_LIGHT_ANIM,
        ANIM_TYPE_FRAME_ANIM,
        ANIM_TYPE_PACKAGE_ANIM;

        /** The config's animIcon.type: 1 frame, 2 package, anything else light. */
        public static AnimType valueOf(int type) {
            if (type == 1) return ANIM_TYPE_FRAME_ANIM;
            if (type == 2) return ANIM_TYPE_PACKAGE_ANIM;
            return ANIM_TYPE_LIGHT_ANIM;
        }
    }

    private final ImageView light;
    private final ImageView icon;
    private AnimType animType = AnimType.ANIM_TYPE_LIGHT_ANIM;

    public SuspensionView(Context context) {
        super(context);
        light = new ImageView(context);
        icon = new ImageView(context);
        // Added first, so the light is drawn under the icon.
        addView(light, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setImages(Drawable[] drawables, AnimType type) {
        // Stops the running rotation or frame run before the views change.
        stopAnim();
        animType = type;
        if (type == AnimType.ANIM_TYPE_LIGHT_ANIM) {
            // Image 0 is the icon and image 1 the light; a missing one leaves that view empty, so
            // a one-image array shows the icon with no light.
            icon.setImageDrawable(drawables.length > 0 ? drawables[0] : null);
            light.setImageDrawable(drawables.length > 1 ? drawables[1] : null);
        } else {
            AnimationDrawable frames = new AnimationDrawable();
            // Each image shows for 150ms, so 4 images make one 600ms cycle; frame and package
            // modes are built alike here.
            for (Drawable d : drawables) frames.addFrame(d, 150);
            frames.setOneShot(false);
            icon.setImageDrawable(frames);
            light.setImageDrawable(null);
        }
        startAnim();
    }

    public void startAnim() {
        if (animType == AnimType.ANIM_TYPE_LIGHT_ANIM) {
            // The pivot at half width and height turns the light about its centre, and linear
            // interpolation keeps a steady 120 degrees a second.
            RotateAnimation turn = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            turn.setDuration(3000);
            turn.setRepeatCount(Animation.INFINITE);
            turn.setInterpolator(new LinearInterpolator());
            light.startAnimation(turn);
        } else if (icon.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) icon.getDrawable()).start();
        }
    }

    public void stopAnim() {
        light.clearAnimation();
        if (icon.getDrawable() instanceof AnimationDrawable) {
            ((AnimationDrawable) icon.getDrawable()).stop();
        }
    }
}
