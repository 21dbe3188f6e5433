package com.melvilia.task.sdk.xutils.http;

/** A request's result callback, handed to the request and its converter. */
public interface d_2 {
}
