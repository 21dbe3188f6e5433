/*
 * Dismisses the loading dialog when its close icon is tapped; no listener is told.
 */
package com.draralio.sdk.ui.little.relate;

import android.view.View;

class LoadingCloseClickListener implements View.OnClickListener{

    final LoadingDialog dialog;

    LoadingCloseClickListener(LoadingDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
