/*
 * Turns a click into a back press on the fragment's activity, and does nothing while the fragment
 * has no activity.
 */
package com.draralio.sdk.ui.video;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final YLVideoFragment fragment;

    BackClickListener(YLVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) fragment.getActivity().onBackPressed();
    }
}
