/*
 * Request body that uploads one file as multipart/form-data while reporting percent progress to a
 * ProgressObserver. writeTo routes the file bytes through a counting ProgressSink. After each
 * forwarded write, that sink passes the running total and the wrapped body's length to
 * updateProgress.
 */
package com.belvenor.lightgame.network.upload;

import com.belvenor.lightgame.bean.result.ResultContent;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import retrofit2.Response;

public class ProgressRequestBody extends RequestBody {

    private RequestBody body;
    private ProgressObserver<Response<ResultContent>> listener;

    public ProgressRequestBody(File file, ProgressObserver<Response<ResultContent>> listener) {
        this.body = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        this.listener = listener;
    }

    @Override
    public MediaType contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return body.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        BufferedSink bufferedSink = Okio.buffer(new ProgressSink(sink));
        body.writeTo(bufferedSink);
        // Without this flush the last buffered bytes would stay in the buffer and never reach the
        // outer sink or the counter.
        bufferedSink.flush();
    }

    protected final class ProgressSink extends ForwardingSink {

        /**
         * Starts at 0 on every writeTo call, since each call makes a new ProgressSink.
         */
        private long bytesWritten = 0;

        public ProgressSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            // Bytes are counted only after the delegate accepts them, so a failed write leaves the
            // total unchanged.
            super.write(source, byteCount);
            bytesWritten += byteCount;
            if (listener != null) {
                listener.updateProgress(bytesWritten, contentLength());
            }
        }
    }
}
