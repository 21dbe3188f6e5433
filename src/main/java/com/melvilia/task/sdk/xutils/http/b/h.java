package com.melvilia.task.sdk.xutils.http.b;

/** Interceptor that sees a request before and after it runs. */
public interface h {
}
