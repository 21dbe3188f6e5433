/*
 * Holds the detail page's state, the current media and the list rows, and sends its network calls:
 * related videos through YLDataRequest, like and follow through requestData with the logged-in
 * user's hash.
 */
package com.draralio.sdk.ui.video;

import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.net.YLCallBack;
import com.draralio.sdk.data.net.request.YLDataRequest;
import com.draralio.sdk.data.user.YLUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoModel extends YLModel<VideoPresenter> {
    MediaInfo media;
    /** "相关推荐" then the related videos. */
    final List<Object> dataList = new ArrayList<>();

    void loadRelated(YLCallBack callBack) {
        YLDataRequest.instance().getRelateVideos(media.getVideo_id(), callBack);
    }

    void like(YLCallBack callBack) {
        // Without a login no request is sent and the callback is never called.
        if (!YLUser.getInstance().isLogin()) return;
        Map<String, String> param = new HashMap<>();
        param.put("id", media.getVideo_id());
        // is_del is built from the like state as it stands before the presenter flips it locally.
        param.put("is_del", media.getIsLike() + "");
        param.put("user_hash", YLUser.getInstance().getUserHash());
        requestData(Urls.getCommonUrl(Path.LIKE_UGC_VIDEO), param, callBack);
    }

    void follow(Provider provider, YLCallBack callBack) {
        if (!YLUser.getInstance().isLogin()) return;
        Map<String, String> params = new HashMap<>();
        params.put("id", provider.getId());
        // is_del is 1 for an already followed provider, else 0; the presenter flips the flag only
        // after success.
        params.put("is_del", provider.isFollowd() ? "1" : "0");
        params.put("user_hash", YLUser.getInstance().getUserHash());
        requestData(Urls.getCommonUrl(Path.COMMU_USER_FOLLOW), params, callBack);
    }
}
