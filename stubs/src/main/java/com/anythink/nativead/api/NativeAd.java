// Stand-in for the AnyThink (TopOn) ad SDK: a loaded native ad. Rendering asks the app's renderer
// for its view and fills it with a plain sample ad.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.nativead.b.a.a_2;

public class NativeAd {
    private final Context context;
    private final String placementId;
    private boolean destroyed;

    NativeAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public void renderAdView(ATNativeAdView adView, b renderer) {
        if (destroyed || adView == null || renderer == null) return;
        View view = renderer.a(context, 0);
        adView.removeAllViews();
        adView.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        renderer.a(view, new a_2(context, placementId));
    }

    public void prepare(ATNativeAdView adView) {
    }

    public void destroy() {
        destroyed = true;
    }

    public void a() {
        destroy();
    }
}
