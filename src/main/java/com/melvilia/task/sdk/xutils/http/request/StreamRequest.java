/*
 * Base of requests whose body is a local stream. Subclasses only supply open. getInputStream calls
 * it lazily and keeps the stream, and the status, length and readString all go through
 * getInputStream, so asking for any of them opens the stream. prepare does nothing, because there
 * is no connection step. close and reset release the stream, so the next access opens it again
 * from the start.
 */
package com.melvilia.task.sdk.xutils.http.request;

import com.melvilia.task.sdk.xutils.common.a.f;
import com.melvilia.task.sdk.xutils.http.e_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

/**
 * A request read from a local stream (assets, file, resource): no headers, status 200 when the
 * stream opens and 404 when it does not; the result never expires.
 */
public abstract class StreamRequest extends UriRequest {
    /**
     * Null until the first successful open, and again after close.
     */
    public InputStream stream;

    public StreamRequest(e_2 params, Type loadType) throws UnsupportedEncodingException {
        super(params, loadType);
    }

    /** Opens the stream the URI names. */
    public abstract InputStream open() throws IOException;

    /**
     * Nothing to connect: the stream is opened on demand by getInputStream.
     */
    @Override
    public void prepare() {
    }

    @Override
    public void close() {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException ignored) {
            }
            stream = null;
        }
    }

    @Override
    public String getUrlString() {
        return url;
    }

    @Override
    public long getContentLength() {
        // available() gives the bytes readable without blocking, which for a file stream usually,
        // but not surely, equals the whole length; it also opens the stream as a side effect.
        try {
            InputStream in = getInputStream();
            return in == null ? -1 : in.available();
        } catch (IOException e) {
            return -1;
        }
    }

    @Override
    public String getContentType() {
        return null;
    }

    @Override
    public long getExpiration() {
        // Long.MAX_VALUE marks local content as never stale.
        return Long.MAX_VALUE;
    }

    @Override
    public int getStatusCode() {
        // Asking for the status opens the stream: 200 if open succeeds, otherwise 404.
        return getInputStream() != null ? 200 : 404;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return null;
    }

    @Override
    public String getString(String name) {
        return null;
    }

    @Override
    public long getLong(String name, long def) {
        return def;
    }

    @Override
    public long getLastModified() {
        return -1;
    }

    @Override
    public InputStream getInputStream() {
        // A failed open is logged and leaves stream null, so the next call tries to open it again.
        if (stream == null) {
            try {
                stream = open();
            } catch (IOException e) {
                f.b(e.getMessage(), e);
            }
        }
        return stream;
    }

    @Override
    public String readString() throws IOException {
        InputStream in = getInputStream();
        if (in == null) throw new IOException("cannot open " + url);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads from wherever the stream stands now; bytes already read by an earlier caller are
        // not read again.
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    @Override
    public Object getResult() {
        return loadResult();
    }

    @Override
    public boolean isLoaded() {
        // True once the stream is open, even if nothing has been read yet.
        return stream != null;
    }

    @Override
    public void reset() {
        // Closing drops the stream, so the next read starts again from the beginning.
        close();
    }
}
