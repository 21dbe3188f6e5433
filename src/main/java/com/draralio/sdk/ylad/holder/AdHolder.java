package com.draralio.sdk.ylad.holder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.draralio.sdk.ylad.entity.YLAdEntity;

/** Draws one ad; the engine sets rootView to the view createView made. */
public abstract class AdHolder {
    protected final int type;
    public View rootView;

    public AdHolder(int type) {
        this.type = type;
    }

    public abstract View createView(Context context, ViewGroup parent);

    public abstract void bindData(YLAdEntity entity);
}
