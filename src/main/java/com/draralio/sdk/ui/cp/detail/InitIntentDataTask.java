package com.draralio.sdk.ui.cp.detail;

import android.os.Bundle;

import com.draralio.sdk.data.entity.Provider;

/**
 * Reads the fragment arguments into the model's provider and video type, and into the presenter's
 * list style.
 */
class InitIntentDataTask implements Runnable {

    final CpDetailPresenter presenter;

    InitIntentDataTask(CpDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        Bundle args = presenter.ui.get().getArguments();
        // With no arguments the provider stays unset and the video type and list style keep their
        // defaults.
        if (args != null) {
            presenter.model.provider = (Provider) args.getSerializable("Provider");
            // Defaults to 1 when the key is absent; listStyle copies it so the first layout
            // matches the video type.
            presenter.model.videoType = args.getInt("VideoType", 1);
            presenter.listStyle = presenter.model.videoType;
        }
    }
}
