package com.dalteren.yunbao;

/** JS onCloseErrorPageClick: the error is let go and the page slides out. */
public class StopTask implements Runnable {
    public final PluginWebViewController controller;

    public StopTask(PluginWebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        PluginWebViewController.setErrorOccurred(controller, false);
        controller.close(PluginWebViewController.defaultCloseMode);
    }
}
