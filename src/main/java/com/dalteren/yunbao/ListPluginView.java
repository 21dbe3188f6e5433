/*
 * A tap on the floating button toggles a vertical menu with one button per entry of the config's
 * "list". The menu sits at menuX/menuY, which each show stores. Picking an entry folds the menu
 * and opens that plug-in through openPlugin. foldMenu is the one way the menu leaves the screen:
 * hiding the button, dismiss and the back key all call it.
 */
package com.dalteren.yunbao;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dalteren.yunbao.plugin.SuspensionView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The floating button when the config has several plug-ins: a tap opens a column of entries under
 * it, one per plug-in; an entry opens its page, back or a second tap folds the column.
 */
public class ListPluginView extends PluginView {
    /**
     * Non-null exactly while the menu is on screen; onButtonClick uses this to choose between
     * building and folding.
     */
    public LinearLayout menu;
    public int menuX;
    public int menuY;

    public ListPluginView(Activity activity, JSONObject config, ArrayList<JSONObject> webViewConfigs) {
        super(activity, config, webViewConfigs);
    }

    @Override
    public void show(Drawable[] drawables, int x, int y, SuspensionView.AnimType animType, JSONObject animIcon) {
        super.show(drawables, x, y, animType, animIcon);
        menuX = x;
        // This is 60dp down from the button's top, so with the 56dp button the menu starts 4dp
        // below it.
        menuY = y + (int) YunBaoUtils.dpToPx(activity, 60);
    }

    @Override
    public void onButtonClick() {
        if (menu != null) {
            foldMenu();
            return;
        }
        menu = new LinearLayout(activity);
        menu.setOrientation(LinearLayout.VERTICAL);
        JSONArray list = config.optJSONArray("list");
        for (int i = 0; list != null && i < list.length(); i++) {
            // Copied into a final local so that each click handler opens its own entry.
            final int index = i;
            Button entry = new Button(activity);
            // Labels count from 1, so list index 0 gets number 1.
            entry.setText("插件 " + (i + 1));
            entry.setOnClickListener(v -> {
                // Folded first, so the menu is gone before the plug-in page opens.
                foldMenu();
                openPlugin(index);
            });
            menu.addView(entry);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.leftMargin = menuX;
        params.topMargin = menuY;
        activity.addContentView(menu, params);
    }

    public final void foldMenu() {
        if (menu != null) {
            ViewGroup parent = (ViewGroup) menu.getParent();
            if (parent != null) parent.removeView(menu);
            // Cleared so the next tap builds a fresh menu from the config.
            menu = null;
        }
    }

    @Override
    public void setButtonVisibility(int visibility) {
        super.setButtonVisibility(visibility);
        if (visibility != View.VISIBLE) foldMenu();
    }

    @Override
    public void dismiss() {
        foldMenu();
        super.dismiss();
    }

    @Override
    public boolean handleBack() {
        if (menu == null) return false;
        foldMenu();
        // True only when an open menu took the back key.
        return true;
    }
}
