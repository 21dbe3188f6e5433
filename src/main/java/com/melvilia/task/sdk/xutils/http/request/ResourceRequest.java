/*
 * Opens one of the app's raw resources, named by its number after the scheme, as the stream
 * StreamRequest reads.
 */
package com.melvilia.task.sdk.xutils.http.request;

import android.content.Context;

import com.melvilia.task.sdk.xutils.http.e_2;
import com.melvilia.task.sdk.xutils.x;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/** "res:id": a raw resource of the app, by its number. */
public class ResourceRequest extends StreamRequest {

    public ResourceRequest(e_2 params, Type loadType) throws UnsupportedEncodingException {
        super(params, loadType);
    }

    @Override
    public InputStream open() throws IOException {
        Context app = x.app();
        if (app == null) throw new IOException("no application for " + url);
        try {
            return app.getResources().openRawResource(Integer.parseInt(url.substring(url.indexOf(':') + 1).replace("/", "")));
        } catch (RuntimeException e) {
            // A text that is not a number, or a resource that does not exist, raises a
            // RuntimeException, which is turned into an IOException here so getInputStream can log
            // it and report 404.
            throw new IOException("no resource " + url, e);
        }
    }
}
