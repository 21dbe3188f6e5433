// Stand-in for ImmersionBar 3.x (com.gyf.immersionbar.ImmersionBar, obfuscated member names as
// BaseFragment calls them): colours the status and navigation bars of a fragment's window and
// sets their icon shade. The alpha of the dark-icon calls is for systems that cannot darken the
// icons, which this stand-in does not cover.
package com.gyf.immersionbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class ImmersionBar {

    private final Fragment fragment;
    private boolean fitsSystemWindows;
    private boolean transparentStatusBar;
    private int statusBarColorRes;
    private int navigationBarColorRes;
    private boolean statusBarDarkFont;
    private boolean navigationBarDarkIcon;
    private boolean keyboardEnable;

    private ImmersionBar(Fragment fragment) {
        this.fragment = fragment;
    }

    public static ImmersionBar with(Fragment fragment) {
        return new ImmersionBar(fragment);
    }

    /** fitsSystemWindows: the content keeps clear of the status bar. */
    public ImmersionBar i(boolean fits) {
        fitsSystemWindows = fits;
        return this;
    }

    /** Status bar colour (a colour resource). */
    public ImmersionBar a(int colorRes) {
        statusBarColorRes = colorRes;
        transparentStatusBar = false;
        return this;
    }

    /** Dark status bar icons. */
    public ImmersionBar d(boolean dark, float alpha) {
        statusBarDarkFont = dark;
        return this;
    }

    /** Dark status bar icons. */
    public ImmersionBar f(boolean dark) {
        statusBarDarkFont = dark;
        return this;
    }

    /** Navigation bar colour (a colour resource). */
    public ImmersionBar c(int colorRes) {
        navigationBarColorRes = colorRes;
        return this;
    }

    /** Dark navigation bar icons. */
    public ImmersionBar e(boolean dark, float alpha) {
        navigationBarDarkIcon = dark;
        return this;
    }

    /** The window resizes for the soft keyboard. */
    public ImmersionBar m(boolean enable) {
        keyboardEnable = enable;
        return this;
    }

    /** A see-through status bar with the content drawn under it. */
    public ImmersionBar u() {
        transparentStatusBar = true;
        statusBarColorRes = 0;
        return this;
    }

    /** Applies the settings to the window. */
    public void a() {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(transparentStatusBar || statusBarColorRes == 0
                ? Color.TRANSPARENT : ContextCompat.getColor(activity, statusBarColorRes));
        if (navigationBarColorRes != 0) {
            window.setNavigationBarColor(ContextCompat.getColor(activity, navigationBarColorRes));
        }
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (transparentStatusBar) {
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        }
        if (statusBarDarkFont && Build.VERSION.SDK_INT >= 23) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (navigationBarDarkIcon && Build.VERSION.SDK_INT >= 26) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        window.getDecorView().setSystemUiVisibility(flags);
        ViewGroup content = window.findViewById(android.R.id.content);
        if (content != null && content.getChildCount() > 0) {
            content.getChildAt(0).setFitsSystemWindows(fitsSystemWindows);
        }
        window.setSoftInputMode(keyboardEnable
                ? WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                : WindowManager.LayoutParams.SOFT_INPUT_ADJUST_UNSPECIFIED);
    }
}
