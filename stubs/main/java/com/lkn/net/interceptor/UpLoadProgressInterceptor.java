// Stand-in for the lkn net library (com.lkn.net), which is not served: reports request-body upload progress.
package com.lkn.net.interceptor;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * 上传进度拦截器：写出请求体时回报已写字节数和总字节数
 */
public class UpLoadProgressInterceptor implements Interceptor {

    private final UploadListener listener;

    public UpLoadProgressInterceptor(UploadListener listener) {
        this.listener = listener;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();
        final RequestBody body = request.body();
        if (body == null || listener == null) {
            return chain.proceed(request);
        }
        RequestBody progressBody = new RequestBody() {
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
                final long total = contentLength();
                BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
                    long written;

                    @Override
                    public void write(Buffer source, long byteCount) throws IOException {
                        super.write(source, byteCount);
                        written += byteCount;
                        listener.onProgress(written, total);
                    }
                });
                body.writeTo(counting);
                counting.flush();
            }
        };
        return chain.proceed(request.newBuilder().method(request.method(), progressBody).build());
    }

    /**
     * 上传进度监听
     */
    public interface UploadListener {
        /**
         * @param written 已上传字节
         * @param total   总字节（未知时 -1）
         */
        void onProgress(long written, long total);
    }
}
