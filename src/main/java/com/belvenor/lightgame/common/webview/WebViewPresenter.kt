/*
 * Presenter for the web view screen; it holds its view but adds no behavior.
 */
package com.belvenor.lightgame.common.webview

import com.belvenor.lightgame.base.BasePresenter

class WebViewPresenter constructor(private val mView: WebView.View) : BasePresenter(),
    WebView.Presenter {
}
