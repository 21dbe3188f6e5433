package com.belvenor.lightgame.common.webview

/**
 * Groups the View and Presenter contracts used by the web view screen.
 */
interface WebView {
    interface View{

    }
    interface Presenter{

    }
}
