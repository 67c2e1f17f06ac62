// Stand-in for the lkn net library (com.lkn.net), which is not served: ends a stream when its
// view's lifecycle is destroyed.
package com.lkn.net.transformer;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.FlowableTransformer;

import org.reactivestreams.Publisher;

/**
 * 绑定生命周期：view 为 LifecycleOwner（Activity、Fragment）时，在其 ON_DESTROY 取消请求并结束流；
 * 其它 view 原样返回。须在主线程订阅。
 */
public class LifecycleTransformer<T> implements FlowableTransformer<T, T> {

    private final Object view;

    public LifecycleTransformer(Object view) {
        this.view = view;
    }

    @Override
    public Publisher<T> apply(Flowable<T> upstream) {
        if (!(view instanceof LifecycleOwner)) {
            return upstream;
        }
        final Lifecycle lifecycle = ((LifecycleOwner) view).getLifecycle();
        return upstream.takeUntil(Flowable.create(new FlowableOnSubscribe<Lifecycle.Event>() {
            @Override
            public void subscribe(final FlowableEmitter<Lifecycle.Event> emitter) {
                final LifecycleEventObserver observer = (source, event) -> {
                    if (event == Lifecycle.Event.ON_DESTROY) emitter.onNext(event);
                };
                lifecycle.addObserver(observer);
                emitter.setCancellable(() -> lifecycle.removeObserver(observer));
            }
        }, BackpressureStrategy.LATEST));
    }
}
