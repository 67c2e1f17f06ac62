/*
 * Application interceptor that sets Connection: close on every outgoing request, so each call asks
 * for a fresh connection.
 */
package com.norvavel.commonframework.common.net;

import java.io.IOException;

import okhttp3.Interceptor;

/**
 * 连接拦截器：请求不复用连接（Connection: close），避免服务器关闭空闲连接后出现 unexpected end of stream。
 * 须加在 HeaderInterceptor 之后，因为它会替换整个请求头。
 */
public class ConnectionInterceptor implements Interceptor {
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        // header() replaces any existing Connection value and leaves every other header as it was.
        return chain.proceed(chain.request().newBuilder().header("Connection", "close").build());
    }
}
