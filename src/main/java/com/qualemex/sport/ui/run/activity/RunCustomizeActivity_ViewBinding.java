/*
 * Binds RunCustomizeActivity's refresh layout, top view and RecyclerView by id under a root view,
 * and wires the back, customize and add-share buttons to the activity's one OnClick method through
 * debouncing listeners. Unbind nulls those three fields and detaches the three listeners through
 * the references kept here. A second unbind call throws.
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

public class RunCustomizeActivity_ViewBinding implements Unbinder {
  private RunCustomizeActivity target;

  /**
   * These buttons are bound only for their clicks and the activity has no field for them, so
   * unbind needs these references to remove the listeners.
   */
  private View backView;

  private View customizeView;

  private View addShareView;

  /**
   * Searches from the window's decor view, so the activity's content view must already be set.
   */
  @UiThread
  public RunCustomizeActivity_ViewBinding(RunCustomizeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunCustomizeActivity_ViewBinding(final RunCustomizeActivity target, View source) {
    this.target = target;

    View view;
    target.srl = Utils.findRequiredViewAsType(source, R.id.runcustomize_srl, "field 'srl'", SmartRefreshLayout.class);
    // The top view is bound as a plain View, so no cast or type check is made on it.
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.runcustomize_rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.runcustomize_back, "method 'OnClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_customize, "method 'OnClick'");
    customizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_addshare, "method 'OnClick'");
    addShareView = view;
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
    RunCustomizeActivity target = this.target;
    // Nulling the member before clearing anything means a second call fails here instead of
    // running on an unbound activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.srl = null;
    target.topView = null;
    target.rv = null;

    backView.setOnClickListener(null);
    backView = null;
    customizeView.setOnClickListener(null);
    customizeView = null;
    addShareView.setOnClickListener(null);
    addShareView = null;
  }
}
