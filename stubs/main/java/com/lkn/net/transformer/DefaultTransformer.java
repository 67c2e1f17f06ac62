// Stand-in for the lkn net library (com.lkn.net), which is not served: threads a Retrofit call and
// unwraps the server's Response.
package com.lkn.net.transformer;

import com.norvavel.commonframework.common.net.Response;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import org.reactivestreams.Publisher;

/**
 * 请求在 io 线程执行，结果回到主线程；code 为 200 时发出 data（data 为空则只完成），否则以 ApiException 报错。
 */
public class DefaultTransformer<T> implements FlowableTransformer<Response<T>, T> {

    @Override
    public Publisher<T> apply(Flowable<Response<T>> upstream) {
        return upstream.subscribeOn(Schedulers.io())
                .flatMap(new Function<Response<T>, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(Response<T> response) {
                        if (response.getCode() != 200) {
                            return Flowable.error(new ApiException(response.getCode(), response.getMessage()));
                        }
                        return response.getData() == null ? Flowable.<T>empty() : Flowable.just(response.getData());
                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 服务器返回的失败：code 与 message
     */
    public static class ApiException extends RuntimeException {
        private final int code;

        public ApiException(int code, String message) {
            super(message);
            this.code = code;
        }

        public int getCode() {
            return code;
        }
    }
}
