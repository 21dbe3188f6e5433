/*
 * Forwards a tap on the loading dialog's back text to the dialog's BackClickListener, when one has
 * been set.
 */
package com.draralio.sdk.ui.little.relate;

import android.view.View;

class LoadingBackClickListener implements View.OnClickListener{

    final LoadingDialog dialog;

    LoadingBackClickListener(LoadingDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if(dialog.listener!= null) dialog.listener.onBackClick(v);
    }
}
