/*
 * Connects UpDataNickNameActivity's fields to views found by id under a source view, and routes
 * clicks on back_btn and complete1 to onViewClicked. unbind reverses both. The one-argument
 * constructor uses the activity window's decor view as the source.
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

public class UpDataNickNameActivity_ViewBinding implements Unbinder {
  private UpDataNickNameActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners.
   */
  private View view2131296391;

  private View view2131296518;

  @UiThread
  public UpDataNickNameActivity_ViewBinding(UpDataNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpDataNickNameActivity_ViewBinding(final UpDataNickNameActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when the id is absent under source, so
    // binding fails at once rather than leaving null fields.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.usernameEdittext = Utils.findRequiredViewAsType(source, R.id.username_edittext, "field 'usernameEdittext'", EditText.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    view2131296391 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous one is released,
    // which limits a quick double tap on complete1 to one submit.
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
    UpDataNickNameActivity target = this.target;
    // A second call throws; target is nulled first so the bindings count as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.usernameEdittext = null;
    target.text_num = null;

    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
  }
}
