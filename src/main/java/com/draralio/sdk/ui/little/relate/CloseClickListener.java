/*
 * Closes the related-videos dialog when its close button is tapped, through the dialog's own
 * dismiss override.
 */
package com.draralio.sdk.ui.little.relate;

import android.view.View;

class CloseClickListener implements View.OnClickListener{

    final RelateDialog dialog;

    CloseClickListener(RelateDialog dialog){
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
