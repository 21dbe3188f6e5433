package com.melvilia.task.sdk.xutils.http.d;

import com.melvilia.task.sdk.xutils.common.a.f;
import com.melvilia.task.sdk.xutils.http.d_2;
import com.melvilia.task.sdk.xutils.http.e_2;
import com.melvilia.task.sdk.xutils.http.request.UriRequest;

/**
 * Turns a request's response into the result type: b(request) loads it (may throw), c(request)
 * loads it and gives null on failure (logged).
 */
public abstract class h<T> {
    public e_2 params;
    public d_2 callback;

    public void a(e_2 params) {
        this.params = params;
    }

    public void a(d_2 callback) {
        this.callback = callback;
    }

    public abstract T b(UriRequest request) throws Throwable;

    public Object c(UriRequest request) {
        try {
            return b(request);
        } catch (Throwable t) {
            f.b(t.getMessage(), t);
            return null;
        }
    }
}
