/*
 * Hosts one library page full screen. A subclass supplies the fragment through createFragment,
 * onCreate places it in a plain container, and back presses go to that fragment before the
 * activity. The static launch starts a subclass from any Context.
 */
package com.draralio.sdk.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.draralio.sdk.common.ui.mvp.YLBaseFragment;

/** A page of the library shown full screen: one fragment; back goes to it first. */
public abstract class YLHostActivity extends FragmentActivity {
    protected YLBaseFragment fragment;

    protected abstract YLBaseFragment createFragment();

    protected static void launch(Context context, Intent intent) {
        // A context that is not an Activity, such as the application, has no task to start into,
        // so the new-task flag is needed there.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        root.setId(R.id.yl_host_container);
        setContentView(root);
        // After recreation the fragment manager has already restored the earlier fragment into the
        // container, so it is reused instead of a second one being added.
        fragment = (YLBaseFragment) getSupportFragmentManager().findFragmentById(R.id.yl_host_container);
        if (fragment == null) {
            fragment = createFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.yl_host_container, fragment).commitNow();
        }
    }

    @Override
    public void onBackPressed() {
        // The activity closes only when there is no fragment or the fragment's onBackPressed
        // returns false.
        if (fragment == null || !fragment.onBackPressed()) super.onBackPressed();
    }
}
