package com.dalteren.yunbao.plugin;

import android.content.Context;
import android.webkit.WebView;

/** The web view a plug-in page is preloaded in. */
public class YbWebView extends WebView {
    public YbWebView(Context context) {
        super(context);
    }
}
