/*
 * Binds the views of RunShareDiscoveryActivity to its fields, wires the back button to its
 * OnClick, and undoes all of that in unbind. The two-argument constructor looks up each id in the
 * given source view and fails if one is missing. unbind may run only once, because it clears
 * target and throws on a second call.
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

public class RunShareDiscoveryActivity_ViewBinding implements Unbinder {
  private RunShareDiscoveryActivity target;

  private View shareBackView;

  @UiThread
  public RunShareDiscoveryActivity_ViewBinding(RunShareDiscoveryActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunShareDiscoveryActivity_ViewBinding(final RunShareDiscoveryActivity target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent, and findRequiredViewAsType also throws when
    // the type does not match. The quoted string names the field in that error.
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv5, "field 'tv5'", TextView.class);
    target.tv6 = Utils.findRequiredViewAsType(source, R.id.tv6, "field 'tv6'", TextView.class);
    target.tv7 = Utils.findRequiredViewAsType(source, R.id.tv7, "field 'tv7'", TextView.class);
    target.tv8 = Utils.findRequiredViewAsType(source, R.id.tv8, "field 'tv8'", TextView.class);
    // The view is kept in a field so that unbind can detach its listener later.
    shareBackView = Utils.findRequiredView(source, R.id.share_back, "method 'OnClick'");
    // DebouncingOnClickListener drops clicks that arrive before a previous click has been handled.
    // A fast double tap therefore reaches OnClick once.
    shareBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RunShareDiscoveryActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
    target.tv6 = null;
    target.tv7 = null;
    target.tv8 = null;

    shareBackView.setOnClickListener(null);
    shareBackView = null;
  }
}
