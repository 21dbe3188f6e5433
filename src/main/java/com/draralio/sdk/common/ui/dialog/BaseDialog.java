/*
 * Subclasses supply the content view through onCreateView; onCreate then sets it and stretches the
 * window to full width and wrap-content height at the bottom, before calling onViewCreated.
 */
package com.draralio.sdk.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/** A bottom sheet of the library: full width, at the bottom of the screen. */
public abstract class BaseDialog extends Dialog {
    public BaseDialog(Context context) {
        super(context);
    }

    protected abstract View onCreateView(LayoutInflater inflater, ViewGroup container);

    protected void onViewCreated(View view) {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before content is set, which is why it precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // The container is null, so the root layout parameters of the inflated view are not
        // applied.
        View view = onCreateView(LayoutInflater.from(getContext()), null);
        setContentView(view);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM);
        }
        onViewCreated(view);
    }
}
