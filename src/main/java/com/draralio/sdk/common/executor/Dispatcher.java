/*
 * Names the thread a scheduled task runs on; MAIN is its one value.
 */
package com.draralio.sdk.common.executor;

public enum Dispatcher {
    MAIN
}
