/*
 * Streams a file into the request body in chunks of up to 8192 bytes. It flushes after each chunk
 * and reports to the callback the percentage written so far.
 */
package box.core.app.api.upload;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * A file sent as one multipart part, reporting the share written so far to the callback.
 */
public class FileRequestBody extends RequestBody {
    private final File file;
    private final ProgressCallback<?> callback;

    public FileRequestBody(File file, ProgressCallback<?> callback) {
        this.file = file;
        this.callback = callback;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long total = contentLength();
        long written = 0;
        // Try-with-resources closes the file even when a write or the callback throws.
        try (Source source = Okio.source(file)) {
            long read;
            while ((read = source.read(sink.buffer(), 8192)) != -1) {
                written += read;
                sink.flush();
                // Integer percent of the bytes written; an empty file reports 100. Example: a
                // 20000-byte file reports 40, then 81, then 100.
                callback.onProgress(total == 0 ? 100 : (int) (written * 100 / total));
            }
        }
    }
}
