/*
 * Single-method callback that list adapters call with the tapped item, which may be null.
 */
package com.norvavel.commonframework.common.base;

/**
 * 列表条目点击回调
 */
public interface IOnItemClickList<T> {

    void itemClick(T t);
}
