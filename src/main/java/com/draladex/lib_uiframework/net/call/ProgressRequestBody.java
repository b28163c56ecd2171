/*
 * Wraps another request body so that upload progress is reported while it is written. writeTo
 * sends the delegate's output through a CountingSink. That sink adds each write's byte count to a
 * running total and passes it, with the total length, to the listener. Content type and length
 * come from the delegate, and a length that cannot be read is reported as -1.
 */
package com.draladex.lib_uiframework.net.call;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

import java.io.IOException;

public class ProgressRequestBody extends RequestBody {
    protected RequestBody delegate;
    protected ProgressListener listener;
    /**
     * A new sink is made on each writeTo, so a repeated write restarts the count at zero.
     */
    protected CountingSink countingSink;

    public ProgressRequestBody(RequestBody requestBody, ProgressListener progressListener) {
        delegate = requestBody;
        listener = progressListener;
    }

    @Override
    public MediaType contentType() {
        return delegate.contentType();
    }

    @Override
    public long contentLength() {
        // Stays -1 when the delegate throws, meaning the length is unknown.
        long contentLength = -1;
        try {
            contentLength = delegate.contentLength();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        /**
         * 包装成一个Sink，用来统计当前传输进度，通过重写write方法来计算进度
         */
        countingSink = new CountingSink(sink);

        /**
         * 包装成Buffered类型
         */
        BufferedSink bufferedSink = Okio.buffer(countingSink);

        /**
         * 写入，这样才会真正的进行上传
         */
        delegate.writeTo(bufferedSink);

        /**
         * 必须调用flush，否则最后一部分数据可能不会被写入
         */
        bufferedSink.flush();
    }

    /**
     * Counts bytes only after they have been passed on to the wrapped sink, so a failing write is
     * not counted.
     */
    protected final class CountingSink extends ForwardingSink {
        private long bytesWritten = 0;

        public CountingSink(Sink delegate) {
            super(delegate);
        }

        @Override
        public void write(Buffer source, long byteCount) throws IOException {
            super.write(source, byteCount);
            // Example: writes of 8192 and then 1808 bytes to a 10000-byte body give listener calls
            // (8192, 10000) and (10000, 10000).
            bytesWritten += byteCount;
            // The length is read from the delegate again on every write.
            listener.onProgress(bytesWritten, ProgressRequestBody.this.contentLength());
        }
    }

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }
}
