/*
 * Connects VpFragment's view fields to views in an inflated layout, looked up by id, and clears
 * them again on unbind. The constructor does every lookup at once, so any id missing from the
 * layout fails when binding happens rather than later in initView.
 */
package com.qualemex.sport.ui.other.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.ShapeImageView;

public class VpFragment_ViewBinding implements Unbinder {
  private VpFragment target;

  @UiThread
  public VpFragment_ViewBinding(VpFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, and the
    // message names the field.
    target.hardimg = Utils.findRequiredViewAsType(source, R.id.locker_userimg, "field 'hardimg'", ShapeImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.locker_name, "field 'name'", TextView.class);
    target.club = Utils.findRequiredViewAsType(source, R.id.locker_club, "field 'club'", TextView.class);
    target.lockername = Utils.findRequiredViewAsType(source, R.id.locker_lockername, "field 'lockername'", TextView.class);
    target.lockernum = Utils.findRequiredViewAsType(source, R.id.locker_lockernum, "field 'lockernum'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.locker_time, "field 'time'", TextView.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.locker_address, "field 'address'", TextView.class);

    target.tag = Utils.findRequiredViewAsType(source, R.id.tag1, "field 'tag'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VpFragment target = this.target;
    // unbind can run once; the second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is cleared before the fields, so a repeat call is caught by the check
    // above.
    this.target = null;

    target.hardimg = null;
    target.name = null;
    target.club = null;
    target.lockername = null;
    target.lockernum = null;
    target.time = null;
    target.address = null;

    target.tag = null;
  }
}
