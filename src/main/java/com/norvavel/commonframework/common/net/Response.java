/*
 * Generic holder for the server's code, message and data fields. It has no setters or constructor,
 * so the fields keep 0 or null unless filled by reflection.
 */
package com.norvavel.commonframework.common.net;

/**
 * 服务器统一返回格式 {"code","message","data"}（由 TokenInterceptor 包装），code 为 HTTP 状态码，200 为成功。
 */
public class Response<T> {
    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
