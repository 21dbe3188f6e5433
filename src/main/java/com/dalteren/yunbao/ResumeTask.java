package com.dalteren.yunbao;

/** JS goForward: the page went into a sub-page, so the close button now goes back first. */
public class ResumeTask implements Runnable {
    public final PluginWebViewController controller;

    public ResumeTask(PluginWebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        PluginWebViewController.setNavigateBack(controller, true);
    }
}
