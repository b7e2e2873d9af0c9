/*
 * Finds the activity's four bound views in a root view, stores them on the activity, and sends
 * back-button clicks to its OnClick; unbind clears all of this again.
 */
package com.qualemex.sport.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.PLView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCollectActivity_ViewBinding implements Unbinder {
  private MyCollectActivity target;

  private View viewCollectBack;

  @UiThread
  public MyCollectActivity_ViewBinding(MyCollectActivity activity) {
    // Uses the window's decor view as the root, so the content layout must already be set.
    this(activity, activity.getWindow().getDecorView());
  }

  @UiThread
  public MyCollectActivity_ViewBinding(final MyCollectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing from the layout.
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.collect_rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.collect_srl, "field 'srl'", SmartRefreshLayout.class);
    target.plView = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plView'", PLView.class);
    view = Utils.findRequiredView(source, R.id.collect_back, "method 'OnClick'");
    viewCollectBack = view;
    // The debouncing listener drops rapid repeat taps before calling OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCollectActivity target = this.target;
    // A second unbind fails, because target is cleared at the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.rv = null;
    target.srl = null;
    target.plView = null;

    // Removing the listener stops the button from keeping a reference to the activity.
    viewCollectBack.setOnClickListener(null);
    viewCollectBack = null;
  }
}
