/*
 * A Reactive Streams subscriber for request flows. It hides the view's loading indicator on either
 * terminal event and maps any error into onError(code, msg). Subclasses implement onNext and may
 * override onError(code, msg); by default that method shows msg as a Toast. A null view is
 * tolerated everywhere.
 */
package com.norvavel.commonframework.common.net.rx;

import com.lkn.net.transformer.DefaultTransformer;
import com.norvavel.commonframework.common.base.ICommonView;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * 请求订阅者：结束或失败时隐藏 view 的加载框；失败转为 onError(code, msg)，默认以 Toast 提示 msg。
 * 服务器返回的失败带其 code，网络等其它失败 code 为 -1。
 */
public abstract class HideLoadingSubscriber<T> extends DisposableSubscriber<T> {

    private final ICommonView view;

    public HideLoadingSubscriber(ICommonView view) {
        this.view = view;
    }

    /**
     * Only one terminal signal arrives per stream, so the indicator is dismissed once, from either
     * here or onComplete.
     */
    @Override
    public void onError(Throwable e) {
        if (view != null) view.dismissLoading();
        if (e instanceof DefaultTransformer.ApiException) {
            // A server-side failure passes its own code and message through unchanged.
            onError(((DefaultTransformer.ApiException) e).getCode(), e.getMessage());
        } else if (e instanceof SocketTimeoutException) {
            onError(-1, "网络连接超时，请稍后重试");
        } else if (e instanceof ConnectException || e instanceof UnknownHostException) {
            onError(-1, "网络连接失败，请检查网络");
        } else {
            // An exception without a message shows as "请求失败：null".
            onError(-1, "请求失败：" + e.getMessage());
        }
    }

    /**
     * 失败回调，默认 Toast 提示
     */
    public void onError(int code, String msg) {
        // Subclasses that override this to act on the code must call super to keep the Toast.
        if (view != null) view.showToast(msg);
    }

    @Override
    public void onComplete() {
        if (view != null) view.dismissLoading();
    }
}
