/*
 * Connects HotFragment's view fields to views found by id inside the given layout root and
 * forwards taps on the resule_btn view to the fragment's onClick. The constructor fills six fields
 * and installs one debounced listener. unbind, which may be called only once, clears the fields,
 * removes that listener and drops the fragment reference.
 */
package com.qualemex.sport.ui.discovery.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class HotFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it becomes null after unbind, which marks the binding as cleared.
   */
  private HotFragment target;

  /**
   * The clickable view, kept so unbind can remove its listener.
   */
  private View view2131297326;

  @UiThread
  public HotFragment_ViewBinding(final HotFragment target, View source) {
    this.target = target;

    View view;
    target.hotdoor_rv = Utils.findRequiredViewAsType(source, R.id.discovery_hotdoor_rv, "field 'hotdoor_rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.act_Error = Utils.findRequiredViewAsType(source, R.id.act_error, "field 'act_Error'", RelativeLayout.class);
    target.error_btn = Utils.findRequiredViewAsType(source, R.id.act_error_btn, "field 'error_btn'", ImageView.class);
    target.act_error_tv = Utils.findRequiredViewAsType(source, R.id.act_error_tv, "field 'act_error_tv'", TextView.class);
    // Fetched as a plain View so the same instance can be cast into the field and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.resule_btn, "field 'resule_btn' and method 'onClick'");
    target.resule_btn = Utils.castView(view, R.id.resule_btn, "field 'resule_btn'", TextView.class);
    view2131297326 = view;
    // Rapid repeat taps are dropped by the debouncing listener before the fragment sees them.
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
    HotFragment target = this.target;
    // Repeating unbind fails here rather than clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotdoor_rv = null;
    target.refreshLayout = null;
    target.act_Error = null;
    target.error_btn = null;
    target.act_error_tv = null;
    target.resule_btn = null;

    // The listener is detached so the view no longer refers back to the fragment.
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
  }
}
