package com.draralio.sdk.ui.hybridfeed;

import android.text.TextUtils;
import android.view.View;

import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.ui.R;
import com.draralio.sdk.ui.cp.CpDetailActivity;

/** The grid variant: a tap on the provider opens its page; other taps are left to the fragment. */
public class HybridMultiFeedPresenter extends HybridFeedPresenter {
    @Override
    boolean onItemClick(View view, int dataPosition, MediaInfo media) {
        if (view.getId() == R.id.iv_cp_head && media.getProvider() != null && !TextUtils.isEmpty(media.getProvider().getId())) {
            CpDetailActivity.start(ui.get().getActivity(), media.getProvider(), media.getVideo_type() != 2 ? 1 : 2);
            return true;
        }
        return false;
    }
}
