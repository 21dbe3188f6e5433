// Stand-in for the AnyThink (TopOn) ad SDK: the content of one native ad (short-named class).
// The stand-in serves a plain sample ad.
package com.anythink.nativead.b.a;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

public class a_2 {
    private final Context context;
    private final String placementId;

    public a_2(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public View getAdMediaView(Object... args) {
        View v = new View(context);
        v.setBackgroundColor(Color.parseColor("#B0BEC5"));
        return v;
    }

    public View getAdIconView() {
        View v = new View(context);
        v.setBackgroundColor(Color.parseColor("#607D8B"));
        return v;
    }

    public String getTitle() {
        return "Sample ad";
    }

    public String getDescriptionText() {
        return "Ad placement " + placementId;
    }

    public String getCallToActionText() {
        return "Open";
    }

    public String getAdFrom() {
        return "Ad";
    }
}
