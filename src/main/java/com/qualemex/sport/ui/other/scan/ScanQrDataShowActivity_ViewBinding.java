/*
 * Connects ScanQrDataShowActivity's annotated fields to views and routes back_btn clicks to its
 * onClick. unbind later undoes both. The one-argument constructor uses the window's decor view as
 * the search root. Each required lookup throws if the id is missing or the view has the wrong
 * type, and names the field or method in the message. Clicks go through DebouncingOnClickListener,
 * which filters rapid repeated clicks before onClick is called.
 */
package com.qualemex.sport.ui.other.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class ScanQrDataShowActivity_ViewBinding implements Unbinder {
  private ScanQrDataShowActivity target;

  /**
   * Holds the back_btn view so unbind can remove its listener after the target is gone.
   */
  private View view1587;

  @UiThread
  public ScanQrDataShowActivity_ViewBinding(ScanQrDataShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQrDataShowActivity_ViewBinding(final ScanQrDataShowActivity target, View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.showimg = Utils.findRequiredViewAsType(source, R.id.showimg, "field 'showimg'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.error = Utils.findRequiredViewAsType(source, R.id.error_tv, "field 'error'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onClick'");
    view1587 = view;
    // p0 is the clicked view, so onClick's switch sees back_btn's id.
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
    ScanQrDataShowActivity target = this.target;
    // A second unbind call throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.title_tv = null;
    target.showimg = null;
    target.title = null;
    target.error = null;

    // Detaching the listener drops the anonymous class's reference to the activity.
    view1587.setOnClickListener(null);
    view1587 = null;
  }
}
