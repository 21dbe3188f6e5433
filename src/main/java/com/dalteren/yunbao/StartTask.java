package com.dalteren.yunbao;

/** JS closeImmediately: the page closes as by the back key (close mode 1). */
public class StartTask implements Runnable {
    public final PluginWebViewController controller;

    public StartTask(PluginWebViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.close(1);
    }
}
