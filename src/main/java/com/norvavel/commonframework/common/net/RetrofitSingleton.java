/*
 * Caches one API service per interface, all built for the current HTTP base address. Each call
 * rebuilds that address through UrlBuilder and compares it with the last one. A change empties the
 * cache, so later calls create services against the new address.
 */
package com.norvavel.commonframework.common.net;

import com.norvavel.commonframework.common.http.UrlBuilder;
import com.norvavel.commonframework.common.http.constant.Constants;

import java.util.HashMap;
import java.util.Map;

/**
 * 接口服务单例：每个 Service 类只经 RetrofitFactory 创建一次（http 地址），之后复用；
 * 地址随环境（UrlBuilder）改变时重新创建。
 */
public class RetrofitSingleton {

    /**
     * Created eagerly when the class loads; there is exactly one cache for the whole process.
     */
    private static final RetrofitSingleton INSTANCE = new RetrofitSingleton();

    private final Map<Class<?>, Object> services = new HashMap<>();
    private String baseUrl;

    public static RetrofitSingleton getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> T getHttpApiService(Class<T> serviceClass) {
        // An empty path yields the base address itself, which is used only to detect address
        // changes.
        String url = new UrlBuilder().getUrl("", Constants.REQUEST_TYPE.HTTP);
        if (!url.equals(baseUrl)) {
            // After a switch of environment every cached service is dropped, so none keeps
            // pointing at the old server.
            services.clear();
            baseUrl = url;
        }
        Object service = services.get(serviceClass);
        if (service == null) {
            service = RetrofitFactory.create(serviceClass, false);
            services.put(serviceClass, service);
        }
        return (T) service;
    }
}
