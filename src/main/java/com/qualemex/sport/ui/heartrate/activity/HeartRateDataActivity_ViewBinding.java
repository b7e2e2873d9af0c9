/*
 * Connects HeartRateDataActivity's annotated fields to views found by id in a root view, and sends
 * clicks on the share and back layouts to its OnClick method. The one-argument constructor uses
 * the window's decor view as that root. The two-argument constructor looks up and type-checks each
 * view, and keeps the two clickable views so that unbind can later detach their listeners. unbind
 * must run only once: it clears the target reference and every bound field, and a second call
 * throws IllegalStateException.
 */
package com.qualemex.sport.ui.heartrate.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.CurveChart;
import com.qualemex.sport.view.HeartCircleDataView2;
import com.qualemex.sport.view.ShapeImageView;

public class HeartRateDataActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, where null marks the bindings as cleared.
   */
  private HeartRateDataActivity target;

  /**
   * Holds the share layout so that unbind can remove its click listener.
   */
  private View view2131296780;

  /**
   * Holds the back layout for the same reason.
   */
  private View view2131296770;

  @UiThread
  public HeartRateDataActivity_ViewBinding(HeartRateDataActivity target) {
    // Binds against the activity's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HeartRateDataActivity_ViewBinding(final HeartRateDataActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field if the id is not in the layout.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview1 = Utils.findRequiredView(source, R.id.topview1, "field 'topview1'");
    // findRequiredViewAsType also checks that the found view is of the given class.
    target.cc = Utils.findRequiredViewAsType(source, R.id.heartrate_data_cc, "field 'cc'", CurveChart.class);
    target.hcdv = Utils.findRequiredViewAsType(source, R.id.heartrate_Data_hcdv, "field 'hcdv'", HeartCircleDataView2.class);
    target.trainAllTime = Utils.findRequiredViewAsType(source, R.id.heartrate_data_traintime, "field 'trainAllTime'", TextView.class);
    target.averageTv = Utils.findRequiredViewAsType(source, R.id.heartrate_data_heartaverage, "field 'averageTv'", TextView.class);
    target.clearHotTv = Utils.findRequiredViewAsType(source, R.id.heartrate_data_clearhot, "field 'clearHotTv'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.heartrate_data_name, "field 'name'", TextView.class);
    target.siv = Utils.findRequiredViewAsType(source, R.id.heartrate_data_head, "field 'siv'", ShapeImageView.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.heartrate_data_date, "field 'dateTv'", TextView.class);
    target.shapeRl = Utils.findRequiredViewAsType(source, R.id.heartrate_shape_rl, "field 'shapeRl'", RelativeLayout.class);
    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    // One lookup serves both the field and the click listener; castView then checks it is a
    // RelativeLayout.
    view = Utils.findRequiredView(source, R.id.heartrate_data_shaperl, "field 'shape_view' and method 'OnClick'");
    target.shape_view = Utils.castView(view, R.id.heartrate_data_shaperl, "field 'shape_view'", RelativeLayout.class);
    view2131296780 = view;
    // The debouncing listener drops a click that arrives too soon after the previous one, then
    // forwards the clicked view to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.heartrate_data_back, "field 'back' and method 'OnClick'");
    target.back = Utils.castView(view, R.id.heartrate_data_back, "field 'back'", RelativeLayout.class);
    view2131296770 = view;
    // Same target method as the share view, which is why OnClick switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    target.mygym = Utils.findRequiredViewAsType(source, R.id.mygym, "field 'mygym'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HeartRateDataActivity target = this.target;
    // Rejects a second unbind instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.topview1 = null;
    target.cc = null;
    target.hcdv = null;
    target.trainAllTime = null;
    target.averageTv = null;
    target.clearHotTv = null;
    target.name = null;
    target.siv = null;
    target.dateTv = null;
    target.shapeRl = null;
    target.nsv = null;
    target.shape_view = null;
    target.back = null;
    target.mygym = null;

    // Removing the listeners stops the views from referring back to the activity after unbinding.
    view2131296780.setOnClickListener(null);
    view2131296780 = null;
    view2131296770.setOnClickListener(null);
    view2131296770 = null;
  }
}
