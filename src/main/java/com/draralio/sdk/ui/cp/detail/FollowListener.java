package com.draralio.sdk.ui.cp.detail;

import android.view.View;

/** Clicks of the provider header's follow button and list-style icon. */
public interface FollowListener {
    void onFollowClick(View view);
}
