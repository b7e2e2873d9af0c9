/*
 * Connects UpDataNameActivity's topview, usernameEdittext and text_num to its layout and forwards
 * clicks on back_btn and complete1 to onViewClicked through debouncing listeners, so a double tap
 * on complete1 within one frame does not push the name twice. unbind sets the fields to null,
 * detaches both listeners and throws IllegalStateException on a second call.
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

public class UpDataNameActivity_ViewBinding implements Unbinder {
  private UpDataNameActivity target;

  private View view2131296391;

  private View view2131296518;

  @UiThread
  public UpDataNameActivity_ViewBinding(UpDataNameActivity target) {
    // Searches the window decor view, so the content layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UpDataNameActivity_ViewBinding(final UpDataNameActivity target, View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    // findRequiredViewAsType checks the view's class, so changing the widget type in the layout
    // raises an error naming this field.
    target.usernameEdittext = Utils.findRequiredViewAsType(source, R.id.username_edittext, "field 'usernameEdittext'", EditText.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_btn, "method 'onViewClicked'");
    // Kept so unbind can remove this view's listener.
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete1, "method 'onViewClicked'");
    view2131296518 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UpDataNameActivity target = this.target;
    // target is set to null right after this check, which makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.usernameEdittext = null;
    target.text_num = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the activity.
    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131296518.setOnClickListener(null);
    view2131296518 = null;
  }
}
