/*
 * Binds HeartRateWallActivity's view fields and its two click targets to the layout and undoes
 * that binding. The constructor looks up each required view and assigns it. Taps on the bound and
 * clean views go through debouncing listeners to OnClick. unbind clears all fields and listeners
 * and throws if it is called twice.
 */
package com.qualemex.sport.ui.heartrate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class HeartRateWallActivity_ViewBinding implements Unbinder {
    private HeartRateWallActivity target;

    private View boundTvView;
    private View cleanTvView;

    @UiThread
    public HeartRateWallActivity_ViewBinding(HeartRateWallActivity target) {
        // Uses the activity's decor view, so the ids are searched for in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HeartRateWallActivity_ViewBinding(final HeartRateWallActivity target, View source) {
        this.target = target;

        View view;
        target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
        target.heartrate_id = Utils.findRequiredViewAsType(source, R.id.heartrate_id, "field 'heartrate_id'", TextView.class);
        target.et = Utils.findRequiredViewAsType(source, R.id.hrw_et, "field 'et'", EditText.class);
        // bound_tv is both a field and a click target, so the view is looked up once, cast to
        // TextView for the field and kept so its listener can be removed.
        view = Utils.findRequiredView(source, R.id.bound_tv, "field 'boundTv' and method 'OnClick'");
        target.boundTv = Utils.castView(view, R.id.bound_tv, "field 'boundTv'", TextView.class);
        boundTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // The overlay field that the activity shows while binding and whose touch listener
        // swallows input.
        target.lodin = Utils.findRequiredViewAsType(source, R.id.lodin_rl, "field 'lodin'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.clean_tv, "method 'OnClick'");
        cleanTvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        HeartRateWallActivity target = this.target;
        // Clearing target first makes any later unbind call throw instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topview = null;
        target.heartrate_id = null;
        target.et = null;
        target.boundTv = null;
        target.lodin = null;

        // The listeners are removed from the kept views as well as the references dropped, so tap
        // handlers do not keep this binding alive.
        boundTvView.setOnClickListener(null);
        boundTvView = null;
        cleanTvView.setOnClickListener(null);
        cleanTvView = null;
    }
}
