/*
 * Runnable that closes the controller's plug-in page with its default close mode when it runs.
 */
package com.dalteren.yunbao;

/** JS closeWebView: the page slides out. */
public class CloseTask implements Runnable {
    public final PluginWebViewController controller;

    public CloseTask(PluginWebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.close(PluginWebViewController.defaultCloseMode);
    }
}
