/*
 * Connects AllListPersonActivity's fields to the views in its layout and sends clicks on the top
 * bar to its OnClick method; unbind undoes every link. The one-argument constructor searches the
 * window's decor view, so it needs the content view to be set already. Each lookup throws if a
 * required id is missing or has the wrong view type. Binding and unbinding pair one to one: unbind
 * clears the target first, so a second call throws IllegalStateException instead of running again.
 */
package com.qualemex.sport.ui.run.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.ShapeImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class AllListPersonActivity_ViewBinding implements Unbinder {
  private AllListPersonActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View topRlView;

  @UiThread
  public AllListPersonActivity_ViewBinding(AllListPersonActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AllListPersonActivity_ViewBinding(final AllListPersonActivity target, View source) {
    this.target = target;

    View view;
    // topView needs only View, so it is looked up without a type check.
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.alllistperson_rv, "field 'rv'", RecyclerView.class);
    target.userNum = Utils.findRequiredViewAsType(source, R.id.alllistperson_usernum, "field 'userNum'", TextView.class);
    target.userImg = Utils.findRequiredViewAsType(source, R.id.alllistperson_userimg, "field 'userImg'", ShapeImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.alllistperson_username, "field 'userName'", TextView.class);
    target.kmNum = Utils.findRequiredViewAsType(source, R.id.alllistperson_buttom_kmnum, "field 'kmNum'", TextView.class);
    target.km = Utils.findRequiredViewAsType(source, R.id.alllistperson_buttom_km, "field 'km'", TextView.class);
    target.nouser = Utils.findRequiredViewAsType(source, R.id.alllistperson_nouser, "field 'nouser'", TextView.class);
    target.okuser = Utils.findRequiredViewAsType(source, R.id.alllistperson_okuser, "field 'okuser'", RelativeLayout.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.alllist_srl, "field 'srl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.alllistperson_top_rl, "method 'OnClick'");
    topRlView = view;
    // A debouncing listener, so a burst of rapid taps reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllListPersonActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later call fails the check above.
    this.target = null;

    target.topView = null;
    target.rv = null;
    target.userNum = null;
    target.userImg = null;
    target.userName = null;
    target.kmNum = null;
    target.km = null;
    target.nouser = null;
    target.okuser = null;
    target.srl = null;

    // Removing the listener drops its reference to target, which would otherwise outlive the
    // binding.
    topRlView.setOnClickListener(null);
    topRlView = null;
  }
}
