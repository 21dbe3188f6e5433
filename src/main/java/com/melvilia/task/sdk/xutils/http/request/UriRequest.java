package com.melvilia.task.sdk.xutils.http.request;

import com.melvilia.task.sdk.xutils.http.b.h;
import com.melvilia.task.sdk.xutils.http.d.i;
import com.melvilia.task.sdk.xutils.http.d_2;
import com.melvilia.task.sdk.xutils.http.e_2;
import com.melvilia.task.sdk.xutils.x;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * Abstract base for loading one URL. The constructor fixes the params, the url and a converter
 * chosen by load type. Subclasses supply the transport-specific accessors, prepare, close and
 * reset. The converter does the loading: loadResult calls converter.c on the caller's thread and
 * returns its value. loadInBackground calls converter.b on another thread and returns nothing.
 * setCallback passes the callback on to the converter as well as storing it.
 */
public abstract class UriRequest implements Closeable {
    public final e_2 params;
    public final String url;
    public final com.melvilia.task.sdk.xutils.http.d.h<?> converter;
    /**
     * The callback, interceptor and listener stay null until their setters run. The converter is
     * final and set once.
     */
    public d_2 callback = null;
    public h interceptor = null;
    public com.melvilia.task.sdk.xutils.http.b.f listener;

    public UriRequest(e_2 params, Type loadType) throws UnsupportedEncodingException {
        this.params = params;
        this.url = this.buildUrl(params);
        this.converter = i.a(loadType);
        // The converter receives params before any callback exists.
        this.converter.a(params);
    }

    public abstract void prepare();

    @Override
    public abstract void close();

    /**
     * This runs from the base constructor, so a subclass override runs before the subclass's own
     * fields are assigned and must not read them.
     */
    public String buildUrl(e_2 params) throws UnsupportedEncodingException {
        return params.n();
    }

    public void setListener(com.melvilia.task.sdk.xutils.http.b.f listener) {
        this.listener = listener;
    }

    public void setInterceptor(h interceptor) {
        this.interceptor = interceptor;
    }

    public void setCallback(d_2 callback) {
        this.callback = callback;
        this.converter.a(callback);
    }

    public String getUrl() {
        return this.url;
    }

    public abstract String getUrlString();
    public abstract long getContentLength();
    public abstract String getContentType();
    public abstract long getExpiration();
    public abstract int getStatusCode();
    public abstract Map<String, List<String>> getResponseHeaders();
    public abstract String getString(String name);
    public abstract long getLong(String name, long def);
    public abstract long getLastModified();
    public abstract InputStream getInputStream();
    public abstract String readString() throws IOException;

    public abstract Object getResult();

    /**
     * This is the synchronous path: whatever converter.c produces for this request is returned
     * directly.
     */
    public Object loadResult() {
        return this.converter.c(this);
    }

    // Hands this request to the converter on the task executor; failures are only logged.
    public void loadInBackground() {
        x.c().c(new Runnable() {
            @Override
            public void run() {
                try {
                    // It uses converter.b, not the c used by loadResult. Nothing is returned to
                    // the caller.
                    UriRequest.this.converter.b(UriRequest.this);
                } catch (Throwable throwable) {
                    com.melvilia.task.sdk.xutils.common.a.f.b(throwable.getMessage(), throwable);
                }

            }
        });
    }

    public abstract boolean isLoaded();

    public abstract void reset();

    public e_2 getParams() {
        return this.params;
    }

    @Override
    public String toString() {
        // This returns the url fixed in the constructor, not getUrlString.
        return this.getUrl();
    }
}
