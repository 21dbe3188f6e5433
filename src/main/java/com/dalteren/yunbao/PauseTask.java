package com.dalteren.yunbao;

/** JS goBack: the page is back on its first screen, so the close button closes again. */
public class PauseTask implements Runnable {
    public final PluginWebViewController controller;

    public PauseTask(PluginWebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        PluginWebViewController.setNavigateBack(controller, false);
    }
}
