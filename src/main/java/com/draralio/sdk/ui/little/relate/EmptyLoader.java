/*
 * A loader whose loadPage does nothing and never calls its callback, so no page ever arrives or
 * fails.
 */
package com.draralio.sdk.ui.little.relate;

import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.ui.little.LittleLoader;
import com.draralio.sdk.ui.little.LittlePageConfig;

public class EmptyLoader extends LittleLoader {

    @Override
    protected void loadPage(int loadType, YLCallBack<MediaList> callBack, LittlePageConfig config) {

    }
}
