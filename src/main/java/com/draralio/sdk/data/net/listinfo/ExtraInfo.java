package com.draralio.sdk.data.net.listinfo;

/** Extra data handed along with a page. */
public class ExtraInfo {
}
