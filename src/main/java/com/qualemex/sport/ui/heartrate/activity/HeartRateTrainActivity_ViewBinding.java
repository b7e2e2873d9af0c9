/*
 * Binds HeartRateTrainActivity's view fields and click handlers to its layout and undoes that
 * binding. The constructor looks up each required view by id and assigns it to the activity. It
 * also attaches debouncing listeners to the train button and the back view, and both forward to
 * the activity's OnClick. unbind clears the fields and listeners and may run only once.
 */
package com.qualemex.sport.ui.heartrate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.CircleProgress;

public class HeartRateTrainActivity_ViewBinding implements Unbinder {
    private HeartRateTrainActivity target;

    /**
     * Kept so that unbind can remove the listeners set on these views.
     */
    private View trainBtnView;
    private View trainBackView;

    @UiThread
    public HeartRateTrainActivity_ViewBinding(HeartRateTrainActivity target) {
        // Uses the activity's decor view, so every id is searched for in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HeartRateTrainActivity_ViewBinding(final HeartRateTrainActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a view of the wrong type fails here rather than
        // leaving a null field.
        target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
        target.nfcName = Utils.findRequiredViewAsType(source, R.id.nfc_name, "field 'nfcName'", TextView.class);
        target.trueTimeTv = Utils.findRequiredViewAsType(source, R.id.heartrate_truetime, "field 'trueTimeTv'", TextView.class);
        target.averageTv = Utils.findRequiredViewAsType(source, R.id.heartrate_average, "field 'averageTv'", TextView.class);
        target.theHightstTv = Utils.findRequiredViewAsType(source, R.id.heartrate_thehightst, "field 'theHightstTv'", TextView.class);
        target.trainTimeTv = Utils.findRequiredViewAsType(source, R.id.heartrate_traintime, "field 'trainTimeTv'", TextView.class);
        target.cp = Utils.findRequiredViewAsType(source, R.id.heartrate_cp, "field 'cp'", CircleProgress.class);
        target.heartNumTv = Utils.findRequiredViewAsType(source, R.id.heartrate_heartnum, "field 'heartNumTv'", TextView.class);
        target.heartNumTsTv = Utils.findRequiredViewAsType(source, R.id.heartrate_heartnumtstv, "field 'heartNumTsTv'", TextView.class);
        target.clearHotTv = Utils.findRequiredViewAsType(source, R.id.heartrate_clearhot, "field 'clearHotTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.heartratetrain_btn, "method 'OnClick'");
        trainBtnView = view;
        // Both listeners call the same OnClick, which tells the two views apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.heartrate_train_back, "method 'OnClick'");
        trainBackView = view;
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
        HeartRateTrainActivity target = this.target;
        // A second unbind throws, because the first call already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the activity's view fields are null, and the null check in reHeartRate
        // depends on that.
        target.topview = null;
        target.nfcName = null;
        target.trueTimeTv = null;
        target.averageTv = null;
        target.theHightstTv = null;
        target.trainTimeTv = null;
        target.cp = null;
        target.heartNumTv = null;
        target.heartNumTsTv = null;
        target.clearHotTv = null;

        trainBtnView.setOnClickListener(null);
        trainBtnView = null;
        trainBackView.setOnClickListener(null);
        trainBackView = null;
    }
}
