/*
 * Host page of the little-video pager. start puts a LittlePageConfig into the intent, and
 * createFragment moves it into the fragment's arguments, where LittlePresenter reads it under
 * EXTRA_CONFIG.
 */
package com.draralio.sdk.ui.little;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.YLHostActivity;

import java.util.List;

/** The little-video pager page. */
public class YLLittleVideoActivity extends YLHostActivity {
    static final String EXTRA_CONFIG = "little_config";

    public static void start(Context context, LittlePageConfig config) {
        launch(context, new Intent(context, YLLittleVideoActivity.class).putExtra(EXTRA_CONFIG, config));
    }

    public static void start(Context context, List<MediaInfo> medias) {
        // A plain list uses the default config, KS type, with the list copied into it.
        start(context, LittlePageConfig.DefaultConfig().setMediaList(medias));
    }

    @Override
    protected YLBaseFragment createFragment() {
        LittleVideoFragment f = new LittleVideoFragment();
        Bundle args = new Bundle();
        // If the intent has no config this stores null, and the presenter keeps its default
        // config.
        args.putSerializable(EXTRA_CONFIG, getIntent().getSerializableExtra(EXTRA_CONFIG));
        f.setArguments(args);
        return f;
    }
}
