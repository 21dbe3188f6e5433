package com.valmeren.boxsdk.views.roundedimageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view that keeps a ratio: with a(b.WIDTH, r) its height is its width / r. (The member
 * names a and b are the ones its callers use.)
 */
public class RoundedImageView extends AppCompatImageView {

    public enum b {WIDTH}

    public b ratioBase;
    public float ratio;

    public RoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void a(b base, float ratio) {
        this.ratioBase = base;
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (ratioBase == b.WIDTH && ratio > 0) {
            int width = getMeasuredWidth();
            setMeasuredDimension(width, (int) (width / ratio));
        }
    }
}
