/*
 * Callback that reports whether a bind or an unbind attempt succeeded.
 */
package com.norvavel.commonframework.push.interfaces;

/**
 * @Description: BindOrUnBind回调
 */
public interface IBindOrUnBindCallBack {
    void bindCallBack(boolean success);
    void unBindCallBack(boolean success);
}
