/*
 * Connects GetFragment's annotated fields to views found by id in source, and sends clicks on
 * locker_open and locker_pay to GetFragment.onClick through a debouncing listener. Every lookup is
 * required, so a missing id or a view of the wrong type fails while binding. unbind nulls the
 * fields and listeners and can run only once.
 */
package com.qualemex.sport.ui.other.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class GetFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value marks the bindings as cleared.
   */
  private GetFragment target;

  private View lockerOpenView;

  private View lockerPayView;

  @UiThread
  public GetFragment_ViewBinding(final GetFragment target, View source) {
    this.target = target;

    View view;
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
    target.get_vpll = Utils.findRequiredViewAsType(source, R.id.get_vpll, "field 'get_vpll'", LinearLayout.class);
    // The button view is kept so unbind can remove its click listener later.
    view = Utils.findRequiredView(source, R.id.locker_open, "field 'locker_open' and method 'onClick'");
    target.locker_open = Utils.castView(view, R.id.locker_open, "field 'locker_open'", Button.class);
    lockerOpenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.locker_pay, "field 'locker_pay' and method 'onClick'");
    target.locker_pay = Utils.castView(view, R.id.locker_pay, "field 'locker_pay'", Button.class);
    lockerPayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    target.locker_null = Utils.findRequiredViewAsType(source, R.id.locker_null, "field 'locker_null'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GetFragment target = this.target;
    // A second call throws, since the first one already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp = null;
    target.get_vpll = null;
    target.locker_open = null;
    target.locker_pay = null;
    target.locker_null = null;

    // Removing the listeners stops clicks from reaching a fragment whose fields are now null.
    lockerOpenView.setOnClickListener(null);
    lockerOpenView = null;
    lockerPayView.setOnClickListener(null);
    lockerPayView = null;
  }
}
