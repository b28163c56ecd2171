package com.draladex.lib_uiframework.net.call;

import a.h;
import a.m;
import a.s;

import com.b.a.u;
import com.b.a.y;

import java.io.IOException;

/**
 * Wraps another body and reports how many bytes have been written so far while it uploads.
 */
public class ProgressRequestBody extends y {
    protected y delegate;
    protected ProgressListener listener;
    protected CountingSink countingSink;

    public ProgressRequestBody(y requestBody, ProgressListener progressListener) {
        delegate = requestBody;
        listener = progressListener;
    }

    @Override
    public u a() {
        return delegate.a();
    }

    @Override
    public long b() {
        // If the delegate throws, -1 is returned, so listeners must accept an unknown total.
        long contentLength = -1;
        try {
            contentLength = delegate.b();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return contentLength;
    }

    @Override
    public void a(a.d sink) throws IOException {
        /**
         * 包装成一个Sink，用来统计当前传输进度，通过重写write方法来计算进度
         */
        countingSink = new CountingSink(sink);

        /**
         * 包装成Buffered类型
         */
        a.d bufferedSink = m.a(countingSink);

        /**
         * 写入，这样才会真正的进行上传
         */
        delegate.a(bufferedSink);

        /**
         * 必须调用flush，否则最后一部分数据可能不会被写入
         */
        bufferedSink.flush();
    }

    protected final class CountingSink extends h {
        private long bytesWritten = 0;

        public CountingSink(s delegate) {
            super(delegate);
        }

        @Override
        public void write(a.c source, long byteCount) throws IOException {
            // Bytes are counted only after the delegate accepts them, so the reported progress
            // never runs ahead of what was written.
            super.write(source, byteCount);
            bytesWritten += byteCount;
            // Reports the running total, not the size of this chunk. Example: chunks of 2048 then
            // 1024 report 2048 and then 3072.
            listener.onProgress(bytesWritten, ProgressRequestBody.this.b());
        }
    }

    public interface ProgressListener {
        void onProgress(long bytesWritten, long contentLength);
    }
}
