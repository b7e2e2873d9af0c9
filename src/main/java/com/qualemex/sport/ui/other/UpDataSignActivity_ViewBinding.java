/*
 * Connects UpDataSignActivity's topview, text_num and popwindowSigntrueEdittext fields to views
 * found by id under a source view. It routes clicks on back_btn and complete1 to onViewClicked,
 * and unbind undoes both. The one-argument constructor binds against the activity window's decor
 * view.
 */
package com.qualemex.sport.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class UpDataSignActivity_ViewBinding implements Unbinder {
  private UpDataSignActivity target;

  /**
   * These views are kept only so unbind can remove their click listeners.
   */
  private View view2131296391;

  private View view2131296518;

  @UiThread
  public UpDataSignActivity_ViewBinding(UpDataSignActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpDataSignActivity_ViewBinding(final UpDataSignActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws when its id is not found under source, so a layout missing any of these
    // views fails here.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    target.popwindowSigntrueEdittext = Utils.findRequiredViewAsType(source, R.id.popwindow_signtrue_edittext, "field 'popwindowSigntrueEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    view2131296391 = view;
    // DebouncingOnClickListener ignores clicks arriving before the previous one is released, so a
    // fast double tap on complete1 submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete1, "method 'onViewClicked'");
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpDataSignActivity target = this.target;
    // Throws on a second call; target is cleared before the fields so a repeated unbind is
    // detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.text_num = null;
    target.popwindowSigntrueEdittext = null;

    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
  }
}
