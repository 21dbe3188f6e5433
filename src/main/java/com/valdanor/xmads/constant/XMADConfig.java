package com.valdanor.xmads.constant;

/** Aggregator switches. */
public class XMADConfig {
    /** Debug mode of the Kuaishou SDK; set by XmAdsManager.setDebug. */
    public static boolean KS_DEBUG = false;
}
