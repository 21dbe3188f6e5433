/*
 * Closes the comment dialog on tap through its dismiss override, so the dismiss callbacks run as
 * well.
 */
package com.draralio.sdk.ui.comment.list;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final CommentDialog dialog;

    DismissClickListener(CommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
