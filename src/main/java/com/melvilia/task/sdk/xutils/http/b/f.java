package com.melvilia.task.sdk.xutils.http.b;

/** Listener on a request's progress. */
public interface f {
}
