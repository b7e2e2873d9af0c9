/*
 * Gives MVP activities a Presenter slot and an AutoDispose scope tied to onDestroy; streams
 * converted with bindAutoDispose are disposed when destroyScope completes. Subclasses must create
 * and attach mPresenter themselves, since this class only detaches it.
 */
package com.qualemex.sport.base;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.CompletableSource;
import io.reactivex.subjects.CompletableSubject;

/**
 * MVP 的 Activity 基类：持有 Presenter，RxJava 订阅在 onDestroy 时自动取消。
 */
public abstract class BaseMvpActivity<P extends BasePresenter> extends BaseActivity implements BaseView {

    protected P mPresenter;

    /**
     * 在 onDestroy 中完成，绑定到它的订阅随之取消。
     */
    private final CompletableSubject destroyScope = CompletableSubject.create();

    @Override
    protected void onDestroy() {
        // The scope completes first, so bound streams are disposed before the presenter drops its
        // view.
        destroyScope.onComplete();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroy();
    }

    /**
     * 绑定生命周期 防止MVP内存泄漏
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        return AutoDispose.autoDisposable(new ScopeProvider() {
            @Override
            public CompletableSource requestScope() {
                // A CompletableSubject replays its completion, so a stream bound after onDestroy
                // is disposed at once.
                return destroyScope;
            }
        });
    }
}
