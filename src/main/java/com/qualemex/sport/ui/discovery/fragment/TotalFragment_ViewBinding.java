/*
 * Connects TotalFragment's view fields to views found by id inside the given layout root and
 * forwards taps on the resule_btn view to the fragment's onClick. Construction binds six fields
 * and one debounced listener. unbind undoes all of this exactly once, nulling the fields,
 * detaching the listener and forgetting the fragment.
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

public class TotalFragment_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind, and used to reject a repeated unbind.
   */
  private TotalFragment target;

  /**
   * Reference to the clicked view, kept only so its listener can be removed later.
   */
  private View view2131297326;

  @UiThread
  public TotalFragment_ViewBinding(final TotalFragment target, View source) {
    this.target = target;

    View view;
    target.hotdoor_rv = Utils.findRequiredViewAsType(source, R.id.discovery_hotdoor_rv, "field 'hotdoor_rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.act_Error = Utils.findRequiredViewAsType(source, R.id.act_error, "field 'act_Error'", RelativeLayout.class);
    target.error_btn = Utils.findRequiredViewAsType(source, R.id.act_error_btn, "field 'error_btn'", ImageView.class);
    target.act_error_tv = Utils.findRequiredViewAsType(source, R.id.act_error_tv, "field 'act_error_tv'", TextView.class);
    // One lookup serves both the field assignment and the listener setup.
    view = Utils.findRequiredView(source, R.id.resule_btn, "field 'resule_btn' and method 'onClick'");
    target.resule_btn = Utils.castView(view, R.id.resule_btn, "field 'resule_btn'", TextView.class);
    view2131297326 = view;
    // Taps are debounced and then handed to the fragment's shared onClick.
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
    TotalFragment target = this.target;
    // A second call throws instead of working on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotdoor_rv = null;
    target.refreshLayout = null;
    target.act_Error = null;
    target.error_btn = null;
    target.act_error_tv = null;
    target.resule_btn = null;

    // Removing the listener breaks the link from the view back to the fragment.
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
  }
}
