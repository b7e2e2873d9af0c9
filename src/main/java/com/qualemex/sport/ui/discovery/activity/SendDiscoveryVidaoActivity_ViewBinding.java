/*
 * Binds SendDiscoveryVidaoActivity's views and its back-button click in the way ButterKnife's
 * generated bindings do. The one-argument constructor searches the activity's decor view. The
 * other looks up topview, the RecyclerView and lodin_tv as required views and routes the back
 * button's clicks through a debouncing listener to onClick. unbind reverses all of this and may
 * run only once.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class SendDiscoveryVidaoActivity_ViewBinding implements Unbinder {
  private SendDiscoveryVidaoActivity target;

  /**
   * Kept so unbind can detach the listener from the back button.
   */
  private View view2131296425;

  @UiThread
  public SendDiscoveryVidaoActivity_ViewBinding(SendDiscoveryVidaoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendDiscoveryVidaoActivity_ViewBinding(final SendDiscoveryVidaoActivity target,
      View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.sendvidao_rv, "field 'rv'", RecyclerView.class);
    target.lodin_tv = Utils.findRequiredViewAsType(source, R.id.lodin_tv, "field 'lodin_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SendDiscoveryVidaoActivity target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.rv = null;
    target.lodin_tv = null;

    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
