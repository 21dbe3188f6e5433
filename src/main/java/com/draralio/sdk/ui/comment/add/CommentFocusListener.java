/*
 * Hides the comment input's keyboard as soon as the watched view loses focus.
 */
package com.draralio.sdk.ui.comment.add;

import android.view.View;

import com.draralio.sdk.uibase.util.WindowUtil;

class CommentFocusListener implements View.OnFocusChangeListener {
    final AddCommentFragment fragment;

    CommentFocusListener(AddCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        // Gaining focus does nothing. Only a loss of focus (b false) hides the keyboard.
        if (!b) {
            WindowUtil.hideKeyboard(fragment.inputView);
        }
    }
}
