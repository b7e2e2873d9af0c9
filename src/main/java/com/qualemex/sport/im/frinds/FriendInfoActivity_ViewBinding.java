/*
 * Binds FriendInfoActivity's view fields to views looked up by id in a source view, and clears
 * those fields again on unbind. The one-argument constructor uses the activity's window decor view
 * as the source. Each lookup is required, so a missing id or a view of the wrong type throws an
 * exception naming the field. unbind works once per binding.
 */
package com.qualemex.sport.im.frinds;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.PLView;

public class FriendInfoActivity_ViewBinding implements Unbinder {
  private FriendInfoActivity target;

  @UiThread
  public FriendInfoActivity_ViewBinding(FriendInfoActivity target) {
    // The decor view is the window's root, so ids anywhere in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendInfoActivity_ViewBinding(FriendInfoActivity target, View source) {
    this.target = target;

    target.nsv = Utils.findRequiredViewAsType(source, R.id.nsv, "field 'nsv'", NestedScrollView.class);
    target.topView = Utils.findRequiredView(source, R.id.topview_v, "field 'topView'");
    target.topView1 = Utils.findRequiredView(source, R.id.topview1, "field 'topView1'");
    target.plView = Utils.findRequiredViewAsType(source, R.id.plv, "field 'plView'", PLView.class);
    target.top = Utils.findRequiredViewAsType(source, R.id.srl_top, "field 'top'", RelativeLayout.class);
    target.titleName = Utils.findRequiredViewAsType(source, R.id.title_name, "field 'titleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendInfoActivity target = this.target;
    // The target is nulled below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once it is unbound.
    target.nsv = null;
    target.topView = null;
    target.topView1 = null;
    target.plView = null;
    target.top = null;
    target.titleName = null;
  }
}
