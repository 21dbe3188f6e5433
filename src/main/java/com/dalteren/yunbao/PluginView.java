/*
 * Puts the config's floating button on the Activity's content view and opens plug-ins from it.
 * show creates the 56dp SuspensionView once and afterwards only swaps its images. A tap goes to
 * onButtonClick, which here opens entry 0 of the config's "list"; ListPluginView overrides it.
 * dismiss removes the button, and pause and resume stop and restart its animation.
 */
package com.dalteren.yunbao;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dalteren.yunbao.plugin.OnPluginListener;
import com.dalteren.yunbao.plugin.OnTicketCheckListener;
import com.dalteren.yunbao.plugin.SuspensionView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The floating button over the attached Activity, at (x, y). With one plug-in in the config a tap
 * opens it.
 */
public class PluginView {
    public final Activity activity;
    public final JSONObject config;
    public final ArrayList<JSONObject> webViewConfigs;
    public OnTicketCheckListener ticketCheckListener;
    public OnPluginListener pluginListener;
    public int suspendState;
    public SuspensionView button;

    public PluginView(Activity activity, JSONObject config, ArrayList<JSONObject> webViewConfigs) {
        this.activity = activity;
        this.config = config;
        this.webViewConfigs = webViewConfigs;
    }

    public void setOnTicketCheckListener(OnTicketCheckListener listener) {
        this.ticketCheckListener = listener;
    }

    public void setOnPluginListener(OnPluginListener listener) {
        this.pluginListener = listener;
    }

    public void setSuspendState(int state) {
        this.suspendState = state;
    }

    public void show(Drawable[] drawables, int x, int y, SuspensionView.AnimType animType, JSONObject animIcon) {
        // Only the first show places the button; later calls keep the first x and y and only
        // update the images and visibility.
        if (button == null) {
            button = new SuspensionView(activity);
            // The lambda calls the overridable onButtonClick, so a subclass changes what a tap
            // does.
            button.setOnClickListener(v -> onButtonClick());
            int size = (int) YunBaoUtils.dpToPx(activity, 56);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.START);
            params.leftMargin = x;
            params.topMargin = y;
            activity.addContentView(button, params);
        }
        button.setImages(drawables, animType);
        button.setVisibility(View.VISIBLE);
    }

    /** Opens the config's first plug-in. */
    public void onButtonClick() {
        openPlugin(0);
    }

    public final void openPlugin(int index) {
        JSONArray list = config.optJSONArray("list");
        // A missing "list" or an index past its end gives null, and then nothing opens.
        JSONObject item = list == null ? null : list.optJSONObject(index);
        if (item != null) {
            // With no h5Type key, optInt gives 0.
            YunBaoSdk.getInstance().showPlugin(activity, item.optInt("h5Type"));
        }
    }

    public void setButtonVisibility(int visibility) {
        if (button != null) button.setVisibility(visibility);
    }

    public void dismiss() {
        if (button != null) {
            button.stopAnim();
            ViewGroup parent = (ViewGroup) button.getParent();
            if (parent != null) parent.removeView(button);
            // Cleared so that a later show builds and adds a new button.
            button = null;
        }
    }

    public void pause() {
        if (button != null) button.stopAnim();
    }

    public void resume() {
        if (button != null) button.startAnim();
    }

    /** True when the back key was used up here. */
    public boolean handleBack() {
        // Nothing here uses the back key; ListPluginView returns true when it does.
        return false;
    }
}
