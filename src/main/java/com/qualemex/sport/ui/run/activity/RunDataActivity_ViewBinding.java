/*
 * Connects RunDataActivity's ButterKnife-annotated fields to the views in its layout and wires its
 * two clickable views to OnClick. The constructor looks up each view by id and fails if one is
 * missing or of the wrong type. It keeps the clickable views so that unbind can remove their
 * listeners and clear every field.
 */
package com.qualemex.sport.ui.run.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.HorizontalListView;
import com.qualemex.sport.view.ShapeImageView;

public class RunDataActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null afterwards marks the binding as released.
   */
  private RunDataActivity target;

  /**
   * Kept only so unbind can detach the click listener this view was given.
   */
  private View view2131297385;

  private View view2131297386;

  @UiThread
  public RunDataActivity_ViewBinding(RunDataActivity target) {
    // Searches the window's decor view, so the activity's layout must already be in place when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunDataActivity_ViewBinding(final RunDataActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is absent from source, naming the field in the message; the
    // AsType forms also check the view's class.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.shareRl = Utils.findRequiredViewAsType(source, R.id.share_rl, "field 'shareRl'", RelativeLayout.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.rundata_date, "field 'dateTv'", TextView.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.rundata_head, "field 'head'", ShapeImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.rundata_label, "field 'label'", TextView.class);
    target.b1 = Utils.findRequiredViewAsType(source, R.id.rundata_b1, "field 'b1'", TextView.class);
    target.b2 = Utils.findRequiredViewAsType(source, R.id.rundata_b2, "field 'b2'", TextView.class);
    target.b3 = Utils.findRequiredViewAsType(source, R.id.rundata_b3, "field 'b3'", TextView.class);
    target.b4 = Utils.findRequiredViewAsType(source, R.id.rundata_b4, "field 'b4'", TextView.class);
    target.b5 = Utils.findRequiredViewAsType(source, R.id.rundata_b5, "field 'b5'", TextView.class);
    view = Utils.findRequiredView(source, R.id.run_data_back, "field 'back' and method 'OnClick'");
    target.back = Utils.castView(view, R.id.run_data_back, "field 'back'", RelativeLayout.class);
    view2131297385 = view;
    // The back and share views both forward to the same OnClick through debouncing listeners, and
    // OnClick branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_data_shaperl, "field 'shape_view' and method 'OnClick'");
    target.shape_view = Utils.castView(view, R.id.run_data_shaperl, "field 'shape_view'", RelativeLayout.class);
    view2131297386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.vppll = Utils.findRequiredViewAsType(source, R.id.hlv, "field 'vppll'", HorizontalListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunDataActivity target = this.target;
    // A second unbind throws instead of quietly clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.shareRl = null;
    target.dateTv = null;
    target.vp = null;
    target.head = null;
    target.label = null;
    target.b1 = null;
    target.b2 = null;
    target.b3 = null;
    target.b4 = null;
    target.b5 = null;
    target.back = null;
    target.shape_view = null;
    target.vppll = null;

    // Removing the listeners drops the views' references to the anonymous listeners, which hold
    // the activity as target.
    view2131297385.setOnClickListener(null);
    view2131297385 = null;
    view2131297386.setOnClickListener(null);
    view2131297386 = null;
  }
}
