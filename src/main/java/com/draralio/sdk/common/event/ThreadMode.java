package com.draralio.sdk.common.event;

public enum ThreadMode {
    /** On the thread that posts. */
    POSTING,
    /** On the main thread. */
    MAIN
}
