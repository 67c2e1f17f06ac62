/*
 * Contract for turning an API path into a full URL by request type, and for supplying the
 * long-connection host and port.
 */
package com.norvavel.commonframework.common.http.interfaces;

import com.norvavel.commonframework.common.http.constant.Constants;

/**
 * 地址构建器
 */
public interface IUrlBuilder {

    String getUrl(String ap, Constants.REQUEST_TYPE requestType);//host + ap

    int getPort();//长连接端口

    String getHost();//长连接 host
}
