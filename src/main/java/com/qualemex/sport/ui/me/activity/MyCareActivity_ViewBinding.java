/*
 * Finds the activity's views by id, puts them in its fields, and sends clicks on the back button
 * through a debouncing listener to the activity's OnClick. unbind undoes all of this and may run
 * only once.
 */
package com.qualemex.sport.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyCareActivity_ViewBinding implements Unbinder {
  private MyCareActivity target;

  private View viewMyinfoBack;

  @UiThread
  public MyCareActivity_ViewBinding(MyCareActivity target) {
    // With no root given, the window's decor view is searched, which covers the whole layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyCareActivity_ViewBinding(final MyCareActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.mycare_rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.mycare_srl, "field 'srl'", SmartRefreshLayout.class);
    // findRequiredView throws if the id is missing, so the layout must contain the back button.
    view = Utils.findRequiredView(source, R.id.myinfo_back, "method 'OnClick'");
    viewMyinfoBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyCareActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.rv = null;
    target.srl = null;

    // The listener is removed so the view stops holding a reference to the activity.
    viewMyinfoBack.setOnClickListener(null);
    viewMyinfoBack = null;
  }
}
