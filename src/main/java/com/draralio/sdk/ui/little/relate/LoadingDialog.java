/*
 * A transparent loading dialog with a back text and a close icon: the back tap is handed to an
 * optional listener, and the close tap dismisses it.
 */
package com.draralio.sdk.ui.little.relate;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.draralio.sdk.ui.R;

public class LoadingDialog extends Dialog {

    /**
     * Set through setListener; while it stays null, back-text taps do nothing.
     */
    BackClickListener listener;

    public LoadingDialog(Context context) {
        super(context, R.style.AlertDialogTransparent);
    }

    public interface BackClickListener{
        void onBackClick(View view);
    }

    public void setListener(BackClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The system back key cancels the dialog, but a touch outside it does not.
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yl_relate_loading);
        findViewById(R.id.text_back).setOnClickListener(new LoadingBackClickListener(this));
        findViewById(R.id.img_close).setOnClickListener(new LoadingCloseClickListener(this));
    }

}
