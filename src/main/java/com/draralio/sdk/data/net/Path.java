/*
 * Lists each endpoint the library calls as a relative path plus the response class its body is
 * read into. Urls joins a path to a host, and of maps a full URL back to its endpoint by dropping
 * the query and matching the path suffix. Comment endpoints answer with the older retcode
 * envelope, the others with the common BaseEntity.
 */
package com.draralio.sdk.data.net;

import com.draralio.sdk.common.net.BaseEntity;
import com.draralio.sdk.data.entity.BaseEntityOld;
import com.draralio.sdk.data.entity.CpInfo;
import com.draralio.sdk.data.entity.CpIsFollowEntity;
import com.draralio.sdk.data.entity.MediaList;
import com.draralio.sdk.data.entity.comment.AddCommentEntity;
import com.draralio.sdk.data.entity.comment.CommentListEntity;

/** The library's endpoints with the entity each one answers. */
public enum Path {
    VIDEO_FEED("video/feed", MediaList.class),
    LIKE_UGC_VIDEO("video/like", BaseEntity.class),
    VIDEO_HYBRID("video/hybrid", MediaList.class),
    VIDEO_CP_VIDEO("cp/videos", MediaList.class),
    VIDEO_CP_INFO("cp/info", CpInfo.class),
    COMMU_USER_CHECK_FOLLOW("user/check_follow", CpIsFollowEntity.class),
    COMMU_USER_FOLLOW("user/follow", BaseEntity.class),
    VIDEO_UGC_ALBUM("video/album", MediaList.class),
    VIDEO_UGC_FEED("video/ugc_feed", MediaList.class),
    VIDEO_SEARCH("video/search", MediaList.class),
    VIDEO_TOPIC("video/topic", MediaList.class),
    VIDEO_RELATE("video/relate", MediaList.class),
    VIDEO_SUB_FEED("video/sub_feed", MediaList.class),
    COMMENT_COMMENT_LIST("comment/list", CommentListEntity.class),
    COMMENT_LIKE_COMMENT("comment/like", BaseEntityOld.class),
    COMMENT_DEL_COMMENT("comment/del", BaseEntityOld.class),
    COMMENT_ADD_COMMENT("comment/add", AddCommentEntity.class);

    private final String path;
    private final Class<?> entity;

    Path(String path, Class<?> entity) {
        this.path = path;
        this.entity = entity;
    }

    public String getPath() {
        return path;
    }

    public Class<?> getEntity() {
        return entity;
    }

    /** The endpoint a full URL points at. */
    public static Path of(String url) {
        int q = url.indexOf('?');
        String bare = q < 0 ? url : url.substring(0, q);
        // Checked in declaration order and the first suffix match wins; a URL matching none throws
        // instead of returning null.
        for (Path p : values()) {
            if (bare.endsWith("/" + p.path)) return p;
        }
        throw new IllegalArgumentException("unknown endpoint " + url);
    }
}
