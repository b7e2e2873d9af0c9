/*
 * Binds PushImgAllItemShowActivity's top view, pager, page counter and delete control to its
 * fields, and sends clicks on the delete control and the back button to its onClick through
 * debouncing listeners. unbind clears those fields and removes both listeners, and a second call
 * throws because target is already null.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class PushImgAllItemShowActivity_ViewBinding implements Unbinder {
  private PushImgAllItemShowActivity target;

  private View viewImgDelete;

  private View viewBtnBack;

  @UiThread
  public PushImgAllItemShowActivity_ViewBinding(PushImgAllItemShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushImgAllItemShowActivity_ViewBinding(final PushImgAllItemShowActivity target,
      View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.vp = Utils.findRequiredViewAsType(source, R.id.imgallitem_vp, "field 'vp'", ViewPager.class);
    target.pagenum = Utils.findRequiredViewAsType(source, R.id.pagenum, "field 'pagenum'", TextView.class);
    // The delete control is both a field and a click source, so it is looked up once and cast, and
    // the raw view is kept here for unbind.
    view = Utils.findRequiredView(source, R.id.img_delete, "field 'dRl' and method 'onClick'");
    target.dRl = Utils.castView(view, R.id.img_delete, "field 'dRl'", RelativeLayout.class);
    viewImgDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button has no field in the activity; only this binder holds it, so that its
    // listener can be detached later.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushImgAllItemShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.vp = null;
    target.pagenum = null;
    target.dRl = null;

    viewImgDelete.setOnClickListener(null);
    viewImgDelete = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
