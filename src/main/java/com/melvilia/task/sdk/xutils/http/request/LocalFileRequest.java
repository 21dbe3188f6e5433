/*
 * Reads a file on the device through StreamRequest. file() turns the URI into a path, and both
 * open and getLastModified use that path each time they are called.
 */
package com.melvilia.task.sdk.xutils.http.request;

import com.melvilia.task.sdk.xutils.http.e_2;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;

/** "file:path" or "/path": a file on the device. */
public class LocalFileRequest extends StreamRequest {

    public LocalFileRequest(e_2 params, Type loadType) throws UnsupportedEncodingException {
        super(params, loadType);
    }

    public File file() {
        return new File(url.startsWith("file:") ? url.substring("file:".length()).replaceFirst("^//", "") : url);
    }

    @Override
    public InputStream open() throws IOException {
        return new FileInputStream(file());
    }

    @Override
    public long getLastModified() {
        // File.lastModified gives 0 for a file that does not exist, unlike the -1 of the base
        // class.
        return file().lastModified();
    }
}
