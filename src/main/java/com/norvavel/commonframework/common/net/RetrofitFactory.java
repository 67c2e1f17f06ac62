/*
 * Creates Retrofit service proxies through ServiceGenerator, with the base URL chosen by
 * UrlBuilder. The plain create methods share one static OkHttpClient.Builder, which
 * getOkHttpClientBuilder reconfigures on every call. Each call sets the timeouts, clears the
 * interceptor list and refills it with log, token, header and connection interceptors in that
 * order. The upload variants pass their listener and timeout straight to ServiceGenerator and do
 * not use this shared builder.
 */
package com.norvavel.commonframework.common.net;

import com.lkn.net.creator.ServiceGenerator;
import com.lkn.net.interceptor.UpLoadProgressInterceptor;
import com.norvavel.commonframework.common.http.UrlBuilder;
import com.norvavel.commonframework.common.http.constant.Constants;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class RetrofitFactory {
    /**
     * Null until the first plain create call; after that it is reused and changed by every such
     * call.
     */
    public static OkHttpClient.Builder okHttpClientBuilder;

    /**
     * 根据 Service 类创建 Retrofit
     */
    public static <T> T create(Class<T> serviceClass, boolean isHttpsReq) {

        String baseUrl = getBaseUrl(isHttpsReq);
        // -1 tells getOkHttpClientBuilder to apply the default timeouts.
        return ServiceGenerator.createService(getOkHttpClientBuilder(-1), serviceClass, baseUrl, Response.class);
    }

    /**
     * 根据 Service 类创建 Retrofit ———— 自定义超时时间
     */
    public static <T> T create(Class<T> serviceClass, boolean isHttpsReq, long outTime) {

        String baseUrl = getBaseUrl(isHttpsReq);
        return ServiceGenerator.createService(getOkHttpClientBuilder(outTime), serviceClass, baseUrl, Response.class);
    }

    /**
     * 根据 Service 类创建 Retrofit(上传文件监听）
     */
    public static <T> T createUpload(Class<T> serviceClass, boolean isHttpsReq, UpLoadProgressInterceptor.UploadListener uploadListener) {

        // The interceptors configured in getOkHttpClientBuilder are not attached by this path.
        return ServiceGenerator.createService(serviceClass, getBaseUrl(isHttpsReq), Response.class, uploadListener);
    }

    /**
     * 根据 Service 类创建 Retrofit(上传文件监听,自定义超时时间)
     */
    public static <T> T createUpload(Class<T> serviceClass, boolean isHttpsReq, UpLoadProgressInterceptor.UploadListener uploadListener, long outTime) {

        return ServiceGenerator.createService(serviceClass, getBaseUrl(isHttpsReq), Response.class, uploadListener, outTime);
    }

    /**
     * 获取okhttp builder
     */
    private static OkHttpClient.Builder getOkHttpClientBuilder(long outTime) {

        if (null == okHttpClientBuilder) {
            okHttpClientBuilder = ServiceGenerator.getDefaultOkHttp();
        }

        // outTime is in milliseconds and applies to all three timeouts; for example, 30000 gives
        // 30 s each. -1 gives 5 s connect, 15 s read and 20 s write.
        if (outTime != -1) {
            okHttpClientBuilder.connectTimeout(outTime, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.readTimeout(outTime, TimeUnit.MILLISECONDS);
            okHttpClientBuilder.writeTimeout(outTime, TimeUnit.MILLISECONDS);
        } else {
            okHttpClientBuilder.connectTimeout(5L, TimeUnit.SECONDS);//设置连接超时时间
            okHttpClientBuilder.readTimeout(15L, TimeUnit.SECONDS);//设置读取超时时间
            okHttpClientBuilder.writeTimeout(20L, TimeUnit.SECONDS);//设置写的超时时间
        }

        final HttpLogInterceptor logInterceptor = new HttpLogInterceptor();
        logInterceptor.setLevel(HttpLogInterceptor.Level.BODY);

        final TokenInterceptor tokenInterceptor = new TokenInterceptor();

        // Because the builder is reused, clearing first stops each create call from adding another
        // copy of every interceptor.
        okHttpClientBuilder.interceptors().clear();
        // Application interceptors see the request in the order added and the response in reverse.
        // So the logger sees the request before HeaderInterceptor sets headers, and it sees the
        // response after TokenInterceptor has rewrapped it.
        okHttpClientBuilder.addInterceptor(logInterceptor);
        okHttpClientBuilder.addInterceptor(tokenInterceptor);
        okHttpClientBuilder.addInterceptor(new HeaderInterceptor("application/json"))
                .addInterceptor(new ConnectionInterceptor());

        return okHttpClientBuilder;
    }

    /**
     * 获取 Base url
     *
     */
    private static String getBaseUrl(boolean isHttpsReq) {
        // An empty path means the base URL is the host prefix alone; isHttpsReq picks between the
        // HTTPS and HTTP prefixes.
        return new UrlBuilder().getUrl("", isHttpsReq ? Constants.REQUEST_TYPE.HTTPS :
                Constants.REQUEST_TYPE.HTTP);
    }
}
