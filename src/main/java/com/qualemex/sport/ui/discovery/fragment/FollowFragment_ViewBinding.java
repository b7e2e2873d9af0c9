/*
 * Connects FollowFragment's view fields to views found by id inside the given layout root and
 * sends taps on two views to the fragment's single onClick method. The constructor assigns eight
 * fields, one of which also gets a listener, then adds a listener to a second view that has no
 * field. unbind must run exactly once: it nulls every field, removes both listeners and drops the
 * fragment reference. Because both listeners call the same method, the fragment has to branch on
 * the view passed in.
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

public class FollowFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment; it is non-null from construction until unbind and null afterwards.
   */
  private FollowFragment target;

  /**
   * Held so unbind can clear the listener on the view that is also stored in resule_btn.
   */
  private View view2131297326;

  /**
   * Held only for listener removal; the fragment keeps no field for this view.
   */
  private View view2131296676;

  @UiThread
  public FollowFragment_ViewBinding(final FollowFragment target, View source) {
    this.target = target;

    View view;
    target.discoveryHotdoorRv = Utils.findRequiredViewAsType(source, R.id.discovery_hotdoor_rv, "field 'discoveryHotdoorRv'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.textTip = Utils.findRequiredViewAsType(source, R.id.fragment_follow_text, "field 'textTip'", TextView.class);
    target.noLoginRl = Utils.findRequiredViewAsType(source, R.id.follow_nologin, "field 'noLoginRl'", RelativeLayout.class);
    target.act_Error = Utils.findRequiredViewAsType(source, R.id.act_error, "field 'act_Error'", RelativeLayout.class);
    target.error_btn = Utils.findRequiredViewAsType(source, R.id.act_error_btn, "field 'error_btn'", ImageView.class);
    target.act_error_tv = Utils.findRequiredViewAsType(source, R.id.act_error_tv, "field 'act_error_tv'", TextView.class);
    // Looked up once as a View because it is both cast into the resule_btn field and wired to
    // onClick.
    view = Utils.findRequiredView(source, R.id.resule_btn, "field 'resule_btn' and method 'onClick'");
    target.resule_btn = Utils.castView(view, R.id.resule_btn, "field 'resule_btn'", TextView.class);
    view2131297326 = view;
    // The debouncing listener drops rapid repeat taps and then forwards the tapped view to the
    // fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // This lookup fills no field and only wires the tap to onClick.
    view = Utils.findRequiredView(source, R.id.follow_nologin_btn, "method 'onClick'");
    view2131296676 = view;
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
    FollowFragment target = this.target;
    // Calling unbind twice throws here, which guards against clearing an already released binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.discoveryHotdoorRv = null;
    target.refreshLayout = null;
    target.textTip = null;
    target.noLoginRl = null;
    target.act_Error = null;
    target.error_btn = null;
    target.act_error_tv = null;
    target.resule_btn = null;

    // Detaching the listeners stops retained views from keeping the fragment reachable or calling
    // it after unbind.
    view2131297326.setOnClickListener(null);
    view2131297326 = null;
    view2131296676.setOnClickListener(null);
    view2131296676 = null;
  }
}
