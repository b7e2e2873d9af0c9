/*
 * Provides a reusable transformer, applied with compose, that runs a Flowable's subscription work
 * on RxJava's io scheduler and delivers its results on the Android main thread.
 */
package com.qualemex.sport.api;

import org.reactivestreams.Publisher;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 线程切换：在 io 线程请求，在主线程回调。
 */
public class RxScheduler {

    public static <T> FlowableTransformer<T, T> Flo_io_main() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // subscribeOn sets where the upstream work runs wherever it sits in the chain,
                // while observeOn switches only the steps after it.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
