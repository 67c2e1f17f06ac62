/*
 * Logs each HTTP exchange to logcat when level is BODY and passes requests through unchanged when
 * level is NONE. The request line, headers and body are written before the call, and the status,
 * timing and a copy of the response body after it. A failed call is logged and rethrown, so
 * upstream error handling is unaffected.
 */
package com.norvavel.commonframework.common.net;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;

import okio.Buffer;

/**
 * 网络请求日志拦截器（logcat，tag "HttpLog"）。BODY 级别打印请求行、请求头、请求体、响应码、耗时和响应体。
 */
public class HttpLogInterceptor implements Interceptor {

    private static final String TAG = "HttpLog";

    public enum Level {
        NONE, BODY
    }

    private Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // The default NONE adds no work: no buffering and no timing.
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url())
                .append('\n').append(request.headers());
        if (request.body() != null) {
            // The body is serialized into a separate buffer only for the log; the request sent
            // onward is the same object.
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            // The body is decoded as UTF-8, so binary bodies appear as garbled text in the log.
            sb.append(buffer.readUtf8());
        }
        Log.d(TAG, sb.toString());
        long start = System.nanoTime();
        okhttp3.Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- HTTP FAILED: " + e);
            // The exception is rethrown so callers still receive the original failure.
            throw e;
        }
        // Nanoseconds are converted to whole milliseconds, for example 250,400,000 ns gives 250
        // ms.
        long ms = (System.nanoTime() - start) / 1000000;
        // peekBody 复制响应体，原响应体仍可被后续读取
        Log.d(TAG, "<-- " + response.code() + ' ' + response.message() + ' ' + request.url() + " (" + ms + "ms)\n"
                + response.peekBody(Long.MAX_VALUE).string());
        return response;
    }
}
