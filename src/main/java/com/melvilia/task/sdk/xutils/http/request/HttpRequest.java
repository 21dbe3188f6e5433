/*
 * Performs a GET with HttpURLConnection. prepare connects once and must run before reading;
 * getInputStream then opens the body lazily, and readString reads it whole. While the connection
 * is null, because prepare was not called, failed or close ran, every getter returns a fallback:
 * the plain url, -1, null, the given default, or status 404. close and reset release both the
 * stream and the connection, so a later prepare connects again.
 */
package com.melvilia.task.sdk.xutils.http.request;

import com.melvilia.task.sdk.xutils.common.a.f;
import com.melvilia.task.sdk.xutils.http.e_2;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;
import java.util.Map;

/** "http(s)://...": a GET over HttpURLConnection, opened by prepare(). */
public class HttpRequest extends UriRequest {
    /**
     * Non-null only between a successful prepare and close.
     */
    public HttpURLConnection connection;
    /**
     * Body stream, opened on the first getInputStream call.
     */
    public InputStream stream;

    public HttpRequest(e_2 params, Type loadType) throws UnsupportedEncodingException {
        super(params, loadType);
    }

    @Override
    public void prepare() {
        // Calling prepare again is harmless: it reuses the open connection.
        if (connection != null) return;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // Connecting and reading each time out after 15000 ms, or 15 seconds.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.connect();
        } catch (IOException e) {
            f.b(e.getMessage(), e);
            // The failure is logged, not thrown; callers see it as status 404 or as readString's
            // IOException.
            connection = null;
        }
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
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }

    @Override
    public String getUrlString() {
        return connection == null ? url : connection.getURL().toString();
    }

    @Override
    public long getContentLength() {
        return connection == null ? -1 : connection.getContentLengthLong();
    }

    @Override
    public String getContentType() {
        return connection == null ? null : connection.getContentType();
    }

    @Override
    public long getExpiration() {
        return connection == null ? -1 : connection.getExpiration();
    }

    @Override
    public int getStatusCode() {
        try {
            // A missing connection and a failed read of the status line both give 404, so callers
            // always get a code.
            return connection == null ? 404 : connection.getResponseCode();
        } catch (IOException e) {
            return 404;
        }
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return connection == null ? null : connection.getHeaderFields();
    }

    @Override
    public String getString(String name) {
        return connection == null ? null : connection.getHeaderField(name);
    }

    @Override
    public long getLong(String name, long def) {
        return connection == null ? def : connection.getHeaderFieldLong(name, def);
    }

    @Override
    public long getLastModified() {
        return connection == null ? -1 : connection.getLastModified();
    }

    @Override
    public InputStream getInputStream() {
        // Opened only once; if opening fails, for example on an error status, the failure is
        // logged and null is returned, and the next call tries again.
        if (stream == null && connection != null) {
            try {
                stream = connection.getInputStream();
            } catch (IOException e) {
                f.b(e.getMessage(), e);
            }
        }
        return stream;
    }

    @Override
    public String readString() throws IOException {
        InputStream in = getInputStream();
        // The message carries the status code, which shows why the body could not be opened.
        if (in == null) throw new IOException("no response from " + url + " (" + getStatusCode() + ")");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        // Reads to the end in 4 KB chunks and decodes the bytes as UTF-8, whatever charset the
        // Content-Type header names.
        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
        return out.toString("UTF-8");
    }

    @Override
    public Object getResult() {
        return loadResult();
    }

    @Override
    public boolean isLoaded() {
        // True once a body stream has been obtained, not once it has been read to the end.
        return stream != null;
    }

    @Override
    public void reset() {
        // Because close sets connection to null, the next prepare opens a new connection.
        close();
    }
}
