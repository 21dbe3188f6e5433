package com.melvilia.task.sdk.xutils.http.request;

import android.content.Context;

import com.melvilia.task.sdk.xutils.http.e_2;
import com.melvilia.task.sdk.xutils.x;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/** "assets://path": a file of the app's assets. */
public class AssetsRequest extends StreamRequest {

    public AssetsRequest(e_2 params, Type loadType) throws UnsupportedEncodingException {
        super(params, loadType);
    }

    @Override
    public InputStream open() throws IOException {
        Context app = x.app();
        // The IOException thrown here is logged by StreamRequest.getInputStream, and the request
        // then reports status 404.
        if (app == null) throw new IOException("no application for " + url);
        return app.getAssets().open(url.substring("assets://".length()));
    }
}
