/*
 * Binds RunSettingActivity's three fields and routes clicks from the back button and the three
 * setting rows to its single OnClick, which tells them apart by id. unbind reverses both. The
 * one-argument constructor uses the window's decor view as the root for the lookups.
 */
package com.qualemex.sport.ui.run.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class RunSettingActivity_ViewBinding implements Unbinder {
  private RunSettingActivity target;

  private View view2131297507;

  private View view2131297508;

  private View view2131297509;

  private View view2131297510;

  @UiThread
  public RunSettingActivity_ViewBinding(RunSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunSettingActivity_ViewBinding(final RunSettingActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.nfcName = Utils.findRequiredViewAsType(source, R.id.runsetting_nfcname, "field 'nfcName'", TextView.class);
    target.runKm = Utils.findRequiredViewAsType(source, R.id.runsetting_runkm, "field 'runKm'", TextView.class);
    // Each of the four clickable views gets its own debouncing listener that forwards to
    // target.OnClick; the fields keep the views so unbind can detach them later.
    view = Utils.findRequiredView(source, R.id.runsetting_back, "method 'OnClick'");
    view2131297507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.runsetting_item1, "method 'OnClick'");
    view2131297508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.runsetting_item2, "method 'OnClick'");
    view2131297509 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.runsetting_item3, "method 'OnClick'");
    view2131297510 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RunSettingActivity target = this.target;
    // target is nulled first, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.nfcName = null;
    target.runKm = null;

    // Detaching each listener drops the views' references to the activity.
    view2131297507.setOnClickListener(null);
    view2131297507 = null;
    view2131297508.setOnClickListener(null);
    view2131297508 = null;
    view2131297509.setOnClickListener(null);
    view2131297509 = null;
    view2131297510.setOnClickListener(null);
    view2131297510 = null;
  }
}
