package com.draralio.sdk.reprotlib;

/** A media item that usage reports name. */
public interface IReportMedia {
    String getVideo_id();
}
