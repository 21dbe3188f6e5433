package com.draralio.sdk.ui.cp.detail;

import android.view.View;

import com.draralio.sdk.ui.R;

/**
 * Handles taps on the detail screen. The list-style button switches between layouts 1 and 2 and
 * re-applies the style. The follow button toggles following of the model's current provider.
 */
class ViewClickTask implements Runnable {

    final CpDetailPresenter presenter;
    final View view;

    ViewClickTask(CpDetailPresenter presenter, View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void run() {
        if (view.getId() == R.id.im_list_style) {
            // 在列表(1)和网格(2)样式之间切换
            if (presenter.listStyle == 1) {
                presenter.listStyle = 2;
            } else if (presenter.listStyle == 2) {
                presenter.listStyle = 1;
            }
            // Any listStyle other than 1 or 2 is left as it is but is still passed to the
            // fragment.
            presenter.ui.get().setListStyle(presenter.listStyle);
        } else if (view.getId() == R.id.tv_follow) {
            // toggleFollow ignores a null provider.
            presenter.toggleFollow(presenter.getProvider());
        }
    }
}
