// Stand-in for the AnyThink (TopOn) ad SDK: the frame a native ad is rendered into.
package com.anythink.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ATNativeAdView extends FrameLayout {
    public ATNativeAdView(Context context) {
        super(context);
    }

    /** Inflated from layouts (the scratch list's ad row). */
    public ATNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
