/*
 * Holds the server addresses and the long-connection host and port as mutable static fields, so
 * every reader sees the latest value. It also holds the fixed keys and the request-type enum.
 */
package com.norvavel.commonframework.common.http.constant;

/**
 * 网络地址配置。地址字段非 final：UrlBuilder.initUrl 按环境改写；环境不在 0~3 时保留当前值，
 * 运行时可直接改这些字段指向其它服务器。
 */
public class Constants {

    public static String HOST_HTTP = "https://api.example/";//http请求地址
    public static String HOST_HTTPS = "";//https请求地址
    public static String HOST_WAP = "";//wap地址
    public static String HOST = "api.example";//长连接 host
    public static int PORT = 8889;//长连接端口

    /**
     * These key names are final, unlike the address fields above.
     */
    public static final String HOST_HTTP_KEY = "host_http";
    public static final String HOST_HTTPS_KEY = "host_https";
    public static final String HOST_WAP_KEY = "host_wap";

    /**
     * 请求类型
     */
    public enum REQUEST_TYPE {
        /**
         * Used by IUrlBuilder.getUrl to choose which base address a path is joined to.
         */
        HTTP, HTTPS
    }
}
