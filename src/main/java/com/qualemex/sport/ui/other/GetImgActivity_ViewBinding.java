/*
 * Butter Knife binding for GetImgActivity. It finds the five view fields in the root view and
 * registers debounced click listeners that call onClick for the confirm button, the bottom counter
 * text and the back button. It keeps those three views so unbind can detach their listeners after
 * clearing the fields.
 */
package com.qualemex.sport.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class GetImgActivity_ViewBinding implements Unbinder {
  private GetImgActivity target;

  private View view2131297574;

  private View view2131297570;

  private View view2131296425;

  @UiThread
  public GetImgActivity_ViewBinding(GetImgActivity target) {
    // With no root given, the activity window's decor view is searched, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GetImgActivity_ViewBinding(final GetImgActivity target, View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    // okbtn and tv are both fields and click sources, so each is found once and cast to TextView.
    view = Utils.findRequiredView(source, R.id.send_okbtn, "field 'okbtn' and method 'onClick'");
    target.okbtn = Utils.castView(view, R.id.send_okbtn, "field 'okbtn'", TextView.class);
    view2131297574 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.send_rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.send_bottom_tv, "field 'tv' and method 'onClick'");
    target.tv = Utils.castView(view, R.id.send_bottom_tv, "field 'tv'", TextView.class);
    view2131297570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lodin_tv = Utils.findRequiredViewAsType(source, R.id.lodin_tv, "field 'lodin_tv'", TextView.class);
    // btn_back has no field; only its view is kept, for unbinding.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296425 = view;
    // Debouncing ignores repeat clicks until the main thread's next posted task.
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
    GetImgActivity target = this.target;
    // target is nulled below, so unbind is single-use and a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.okbtn = null;
    target.rv = null;
    target.tv = null;
    target.lodin_tv = null;

    // Each listener is detached before the view reference is dropped, so the old views no longer
    // call into the activity.
    view2131297574.setOnClickListener(null);
    view2131297574 = null;
    view2131297570.setOnClickListener(null);
    view2131297570 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
