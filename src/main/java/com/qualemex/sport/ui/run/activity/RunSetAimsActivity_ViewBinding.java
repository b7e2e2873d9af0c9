/*
 * Connects RunSetAimsActivity's four annotated views and its back and save click handlers to views
 * found under a root view, and releases them in unbind. The one-argument constructor uses the
 * window's decor view as that root. Both buttons reach the same OnClick, which tells them apart by
 * view id.
 */
package com.qualemex.sport.ui.run.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.rulerview.RulerView;

public class RunSetAimsActivity_ViewBinding implements Unbinder {
  private RunSetAimsActivity target;

  private View view2131297579;

  private View view2131297580;

  @UiThread
  public RunSetAimsActivity_ViewBinding(RunSetAimsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunSetAimsActivity_ViewBinding(final RunSetAimsActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    // Here rv is a RulerView, so it is looked up with that type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.ruler, "field 'rv'", RulerView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.runsetaime_numtv, "field 'tv'", TextView.class);
    target.runTipRl = Utils.findRequiredViewAsType(source, R.id.run_tiprl, "field 'runTipRl'", RelativeLayout.class);
    // The back and save buttons each get their own listener, which drops clicks arriving too close
    // together before calling target.OnClick.
    view = Utils.findRequiredView(source, R.id.setaims_back, "method 'OnClick'");
    view2131297579 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setaims_save, "method 'OnClick'");
    view2131297580 = view;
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
    RunSetAimsActivity target = this.target;
    // target is nulled first, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.rv = null;
    target.tv = null;
    target.runTipRl = null;

    // Both listeners are detached so the buttons no longer reference the activity.
    view2131297579.setOnClickListener(null);
    view2131297579 = null;
    view2131297580.setOnClickListener(null);
    view2131297580 = null;
  }
}
