/*
 * Connects MyFansActivity to its layout views with ButterKnife. The constructor fills topView, rv
 * and srl and routes clicks on the back button to OnClick. unbind reverses this by clearing those
 * fields and the click listener. It must be called exactly once after binding.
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

public class MyFansActivity_ViewBinding implements Unbinder {
  private MyFansActivity target;

  /**
   * Kept so that unbind can remove the click listener it set.
   */
  private View backView;

  @UiThread
  public MyFansActivity_ViewBinding(MyFansActivity target) {
    // Binds against the activity window's decor view, so every id below is looked up in the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyFansActivity_ViewBinding(final MyFansActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, with the quoted field name in the message, so a
    // layout missing any of these views fails here.
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.myfans_rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.myfans_srl, "field 'srl'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.myfans_back, "method 'OnClick'");
    backView = view;
    // The DebouncingOnClickListener ignores repeated taps that arrive in quick succession, so a
    // double tap does not call OnClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFansActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.rv = null;
    target.srl = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
