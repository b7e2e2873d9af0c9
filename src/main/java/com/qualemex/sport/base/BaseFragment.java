/*
 * Gives fragments the same pattern as BaseActivity. onCreateView inflates the subclass layout,
 * binds views, subscribes to EventBus and then calls initView. onDestroyView unbinds and
 * unsubscribes, so bus events reach the fragment only while its view exists. Non-null events are
 * handed to recEvent or recStickyEvent.
 */
package com.qualemex.sport.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.qualemex.sport.bean.eventbean.Event;
import com.qualemex.sport.utils.AppUtils;
import com.qualemex.sport.utils.EventBusUtil;
import com.qualemex.sport.utils.OSUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseFragment extends Fragment {

    protected Unbinder unBinder;

    protected abstract int getLayoutId();

    /**
     * Receives the inflated root after binding, so injected views are usable.
     */
    protected abstract void initView(View view);


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View mRootView = inflater.inflate(getLayoutId(), container, false);
        unBinder = ButterKnife.bind(this, mRootView);
        EventBusUtil.register(this);
        initView(mRootView);
        return mRootView;
    }


    @Override
    public void onDestroyView() {
        if (unBinder != null) {
            unBinder.unbind();
        }
        // Paired with registration in onCreateView; when the view is recreated, the fragment
        // registers again.
        EventBusUtil.unRegister(this);
        super.onDestroyView();
    }


    protected void recEvent(Event event) {
    }

    protected void recStickyEvent(Event event) {
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(Event event) {
        if (event != null) {
            recEvent(event);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStickyEventBus(Event event) {
        if (event != null) {
            recStickyEvent(event);
        }
    }

    /**
     * Applies the status bar height only when an OSUtil check passes. setTitle2 zeroes the height
     * and setTitle3 always applies the status bar height. All three need a RelativeLayout parent.
     */
    public void setTitle(View view) {
        if (OSUtil.isMIUI() || OSUtil.isFlyme()) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
            layoutParams.height = AppUtils.getStatusBarHeight(getActivity());
            view.setLayoutParams(layoutParams);
        }
    }

    public void setTitle2(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = 0;
        view.setLayoutParams(layoutParams);
    }

    public void setTitle3(View view) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.getLayoutParams();
        layoutParams.height = AppUtils.getStatusBarHeight(getActivity());
        view.setLayoutParams(layoutParams);

    }


}
