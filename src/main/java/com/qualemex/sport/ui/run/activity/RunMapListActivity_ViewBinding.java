/*
 * Connects RunMapListActivity's annotated fields and its back-button handler to views found under
 * a root view, and undoes this in unbind. The one-argument constructor uses the window's decor
 * view as that root.
 */
package com.qualemex.sport.ui.run.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RunMapListActivity_ViewBinding implements Unbinder {
  private RunMapListActivity target;

  private View view2131297490;

  @UiThread
  public RunMapListActivity_ViewBinding(RunMapListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunMapListActivity_ViewBinding(final RunMapListActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is by id; the string names the field or method for the error raised when the
    // view is absent.
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.run_maprv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.run_srl, "field 'srl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.runmaplist_back, "method 'OnClick'");
    view2131297490 = view;
    // Clicks go through a debouncing listener that drops repeats arriving too close together, then
    // reach target.OnClick.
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
    RunMapListActivity target = this.target;
    // target is nulled first, so a second unbind throws instead of repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.rv = null;
    target.srl = null;

    // Removing the listener stops the back view from holding a reference to the activity.
    view2131297490.setOnClickListener(null);
    view2131297490 = null;
  }
}
