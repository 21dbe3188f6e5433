/*
 * Opens the provider page: start puts the provider and the video type in the intent, and the host
 * activity builds a CpDetailFragment from them.
 */
package com.draralio.sdk.ui.cp;

import android.content.Context;
import android.content.Intent;

import com.draralio.sdk.common.ui.mvp.YLBaseFragment;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.ui.YLHostActivity;
import com.draralio.sdk.ui.cp.detail.CpDetailFragment;

/** The provider's page. */
public class CpDetailActivity extends YLHostActivity {
    public static void start(Context context, Provider provider, int videoType) {
        launch(context, new Intent(context, CpDetailActivity.class).putExtra("Provider", provider).putExtra("VideoType", videoType));
    }

    @Override
    protected YLBaseFragment createFragment() {
        // A missing VideoType extra defaults to 1, and the Provider extra is read back as a
        // Serializable.
        return CpDetailFragment.newInstance((Provider) getIntent().getSerializableExtra("Provider"), getIntent().getIntExtra("VideoType", 1));
    }
}
