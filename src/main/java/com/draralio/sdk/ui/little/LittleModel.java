/*
 * State of one little-video pager: config, loader, the shown list and load flags, all read and set
 * by LittlePresenter.
 */
package com.draralio.sdk.ui.little;

import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.MediaInfo;

import java.util.ArrayList;
import java.util.List;

public class LittleModel extends YLModel<LittlePresenter> {
    LittlePageConfig config = LittlePageConfig.DefaultConfig();
    LittleLoader loader;
    final List<MediaInfo> mediaList = new ArrayList<>();
    boolean hasPrevious, hasNext = true, loading;
}
