/*
 * Builds full endpoint URLs from one of two hosts plus a Path. The lightgame.server property is
 * read on every call, so changing it takes effect for the next URL built.
 */
package com.draralio.sdk.data.net;

public class Urls {
    private static final String COMMON_HOST = "https://feed.draralio.example/api/";
    private static final String COMMENT_HOST = "https://comment.draralio.example/";

    /** "https://HOST/PATH" becomes SETTING + "HOST/PATH" when lightgame.server is set. */
    private static String base(String url) {
        String server = System.getProperty("lightgame.server");
        return server == null ? url : server + url.substring("https://".length());
    }

    public static String getCommonUrl(Path path) {
        return base(COMMON_HOST) + path.getPath();
    }

    public static String getCommentUrl(Path path) {
        return base(COMMENT_HOST) + path.getPath();
    }
}
