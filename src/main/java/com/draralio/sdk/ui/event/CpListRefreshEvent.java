package com.draralio.sdk.ui.event;

/** The followed-provider list changed. */
public class CpListRefreshEvent {
}
