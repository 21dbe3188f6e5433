// Stand-in for the AnyThink (TopOn) ad SDK: the native ad renderer the app implements
// (short names: a(Context, int) creates the view, a(View, T) fills it).
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

public interface b<T> {
    View a(Context context, int networkFirmId);

    void a(View view, T adInfo);
}
