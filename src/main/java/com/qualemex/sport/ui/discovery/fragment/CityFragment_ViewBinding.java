/*
 * Connects CityFragment's view fields to views found by id inside the given layout root, and
 * routes taps on two of those views to the fragment's onClick. The constructor fills the fields
 * and installs debounced click listeners; unbind is then called once to clear the fields and
 * detach the listeners, so the fragment stops holding the views. Both click sources share one
 * handler, so onClick must tell them apart by the view it receives.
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

public class CityFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private CityFragment target;

  /**
   * Kept only so unbind can detach the listener that was set on the resule_btn view.
   */
  private View view2131297326;

  /**
   * Kept only for listener removal, because this clickable view has no matching field on the
   * fragment.
   */
  private View view2131297174;

  @UiThread
  public CityFragment_ViewBinding(final CityFragment target, View source) {
    this.target = target;

    View view;
    target.hotdoor_rv = Utils.findRequiredViewAsType(source, R.id.discovery_hotdoor_rv, "field 'hotdoor_rv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.act_Error = Utils.findRequiredViewAsType(source, R.id.act_error, "field 'act_Error'", RelativeLayout.class);
    target.error_btn = Utils.findRequiredViewAsType(source, R.id.act_error_btn, "field 'error_btn'", ImageView.class);
    target.act_error_tv = Utils.findRequiredViewAsType(source, R.id.act_error_tv, "field 'act_error_tv'", TextView.class);
    // Fetched as a plain View first because the same instance is both cast into a fragment field
    // and given a click listener.
    view = Utils.findRequiredView(source, R.id.resule_btn, "field 'resule_btn' and method 'onClick'");
    target.resule_btn = Utils.castView(view, R.id.resule_btn, "field 'resule_btn'", TextView.class);
    view2131297326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.noDwRl = Utils.findRequiredViewAsType(source, R.id.discovery_nodw, "field 'noDwRl'", RelativeLayout.class);
    // No fragment field receives this view; it serves only as a click source.
    view = Utils.findRequiredView(source, R.id.nodw_btn, "method 'onClick'");
    view2131297174 = view;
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
    CityFragment target = this.target;
    // A second unbind stops here with an exception instead of touching views that were already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.hotdoor_rv = null;
    target.refreshLayout = null;
    target.act_Error = null;
    target.error_btn = null;
    target.act_error_tv = null;
    target.resule_btn = null;
    target.noDwRl = null;

    // Listeners are removed as well as the references, so a view that outlives the binding no
    // longer calls into the fragment.
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
    view2131297174.setOnClickListener(null);
    view2131297174 = null;
  }
}
