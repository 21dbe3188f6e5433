/*
 * Loads one provider's data for the detail page: its profile, its videos page by page, and the
 * viewer's follow state. It also toggles following. Each request goes through requestData with a
 * callback that writes results back into these fields and calls the presenter. Those fields are
 * provider, mediaList, page, loading and hasMore.
 */
package com.draralio.sdk.ui.cp.detail;

import com.draralio.sdk.common.ui.mvp.YLModel;
import com.draralio.sdk.data.entity.MediaInfo;
import com.draralio.sdk.data.entity.Provider;
import com.draralio.sdk.data.net.Path;
import com.draralio.sdk.data.net.Urls;
import com.draralio.sdk.data.user.YLUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * CP详情Model
 */
public class CpDetailModel extends YLModel<CpDetailPresenter> {

    Provider provider;
    int videoType;
    List<MediaInfo> mediaList = new ArrayList<>();
    /**
     * Next page to request. It starts at 1 and MediaListCallBack increments it after each
     * successful load.
     */
    int page = 1;
    /**
     * Set while a page request is in flight, and cleared by MediaListCallBack on success, null
     * data or error.
     */
    boolean loading = false;
    boolean hasMore = false;

    void loadMedia() {
        // Drops overlapping calls, so a fast scroll cannot fetch the same page twice.
        if (loading) return;

        loading = true;
        if (page == 1) {
            // On the first page, hasMore is cleared until the reply shows whether a full page came
            // back.
            hasMore = false;
        }
        HashMap<String, String> map = new HashMap<>();
        map.put("cp_id", provider.getId());
        // The page size of 20 must match the hasMore check in MediaListCallBack, which treats 20
        // or more results as "more may follow".
        map.put("sz", "20");
        map.put("pg", page + "");
        map.put("video_type", videoType + "");

        requestData(Urls.getCommonUrl(Path.VIDEO_CP_VIDEO), map, new MediaListCallBack(this));

    }

    void loadCpInfo() {
        // Without a provider there is no id to query, so nothing is requested.
        if (provider == null) return;

        HashMap<String, String> map = new HashMap<>();
        map.put("cp_id", provider.getId());
        requestData(Urls.getCommonUrl(Path.VIDEO_CP_INFO), map, new CpInfoCallBack(this));
    }

    void checkFollow() {
        // Follow state only exists for a logged-in user. Without a user hash the request is
        // skipped.
        if (!YLUser.getInstance().isLogin()) {
            return;
        }

        if (provider == null) {
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("ids", provider.getId());
        map.put("user_hash", YLUser.getInstance().getUserHash());
        requestData(Urls.getCommonUrl(Path.COMMU_USER_CHECK_FOLLOW), map, new CpFollowCallback(this));
    }

    void toggleFollow(Provider provider) {
        if (YLUser.getInstance().isLogin()) {
            Map<String, String> params = new HashMap<>();
            // is_del is 1 when the provider is already followed, which makes the request an
            // unfollow. It is 0 when not followed, which makes it a follow.
            int isdel = provider.isFollowd() ? 1 : 0;
            params.put("id", provider.getId());
            params.put("is_del", isdel + "");
            params.put("user_hash", YLUser.getInstance().getUserHash());
            requestData(Urls.getCommonUrl(Path.COMMU_USER_FOLLOW), params, new ProviderFollowCallback(this, provider));
        }
    }
}
