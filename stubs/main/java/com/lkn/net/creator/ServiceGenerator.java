// Stand-in for the lkn net library (com.lkn.net), which is not served: builds Retrofit services
// (gson converter, RxJava2 call adapter) over an OkHttp client.
package com.lkn.net.creator;

import com.lkn.net.interceptor.UpLoadProgressInterceptor;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit Service 生成器。responseClass 为服务器统一返回的包装类，gson 按接口方法声明的泛型类型解析它。
 */
public class ServiceGenerator {

    /**
     * 默认 OkHttp 配置：连接失败重试，超时 15 秒
     */
    public static OkHttpClient.Builder getDefaultOkHttp() {
        return new OkHttpClient.Builder()
                .retryOnConnectionFailure(true)
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS);
    }

    public static <T> T createService(OkHttpClient.Builder builder, Class<T> serviceClass, String baseUrl, Class<?> responseClass) {
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(serviceClass);
    }

    /**
     * 带上传进度监听
     */
    public static <T> T createService(Class<T> serviceClass, String baseUrl, Class<?> responseClass,
                                      UpLoadProgressInterceptor.UploadListener listener) {
        return createService(getDefaultOkHttp().addInterceptor(new UpLoadProgressInterceptor(listener)),
                serviceClass, baseUrl, responseClass);
    }

    /**
     * 带上传进度监听，连接、读、写超时均为 outTime 毫秒
     */
    public static <T> T createService(Class<T> serviceClass, String baseUrl, Class<?> responseClass,
                                      UpLoadProgressInterceptor.UploadListener listener, long outTime) {
        return createService(getDefaultOkHttp().addInterceptor(new UpLoadProgressInterceptor(listener))
                        .connectTimeout(outTime, TimeUnit.MILLISECONDS)
                        .readTimeout(outTime, TimeUnit.MILLISECONDS)
                        .writeTimeout(outTime, TimeUnit.MILLISECONDS),
                serviceClass, baseUrl, responseClass);
    }
}
