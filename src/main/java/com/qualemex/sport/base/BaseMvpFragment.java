/*
 * Gives MVP fragments a Presenter slot, a shared Gson instance and an AutoDispose scope tied to
 * the fragment's view rather than to the fragment. onDestroyView completes the current scope and
 * detaches the presenter. onCreateView starts a new scope once the old one has completed, so when
 * a fragment's view is rebuilt, as on a back stack, it can bind new streams.
 */
package com.qualemex.sport.base;

import android.os.Bundle;

import com.google.gson.Gson;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.AutoDisposeConverter;
import com.uber.autodispose.ScopeProvider;

import io.reactivex.CompletableSource;
import io.reactivex.subjects.CompletableSubject;

/**
 * MVP 的 Fragment 基类：持有 Presenter，RxJava 订阅在视图销毁时自动取消。
 */
public abstract class BaseMvpFragment<P extends BasePresenter> extends BaseFragment implements BaseView {

    protected P mPresenter;
    protected Gson gson = new Gson();

    /**
     * 每次创建视图时新建，onDestroyView 中完成；Presenter 也随视图在 initView 中重建。
     */
    private CompletableSubject viewScope = CompletableSubject.create();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The subject is replaced only after it has completed, so the first view keeps the one
        // made at construction.
        if (viewScope.hasComplete()) {
            viewScope = CompletableSubject.create();
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        viewScope.onComplete();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
        super.onDestroyView();
    }

    /**
     * 绑定生命周期 防止MVP内存泄漏
     */
    @Override
    public <T> AutoDisposeConverter<T> bindAutoDispose() {
        // The scope is captured here once, so a stream bound during one view's life still ends
        // with that view after a new subject replaces the field.
        final CompletableSubject scope = viewScope;
        return AutoDispose.autoDisposable(new ScopeProvider() {
            @Override
            public CompletableSource requestScope() {
                return scope;
            }
        });
    }
}
