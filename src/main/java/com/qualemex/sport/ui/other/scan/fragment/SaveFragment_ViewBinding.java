/*
 * Finds the banner and the grid by id in source and stores them in SaveFragment's fields, failing
 * at bind time when either is missing or is of another type. unbind nulls both fields and throws
 * if it is called a second time.
 */
package com.qualemex.sport.ui.other.scan.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.youth.banner.Banner;

public class SaveFragment_ViewBinding implements Unbinder {
  private SaveFragment target;

  @UiThread
  public SaveFragment_ViewBinding(SaveFragment target, View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.qrlockerbanner, "field 'banner'", Banner.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.locker_rv, "field 'rv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SaveFragment target = this.target;
    // target is nulled on the first call, so any later call lands here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.rv = null;
  }
}
