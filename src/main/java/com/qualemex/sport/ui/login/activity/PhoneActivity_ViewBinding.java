/*
 * Connects PhoneActivity's four annotated fields to views under a root view. The back and continue
 * ids are routed to OnClick through DebouncingOnClickListener. The clickable views are kept so
 * that unbind can remove their listeners. unbind can run only once.
 */
package com.qualemex.sport.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class PhoneActivity_ViewBinding implements Unbinder {
  private PhoneActivity target;

  private View viewPhoneBtn;

  private View viewPhoneBack;

  @UiThread
  public PhoneActivity_ViewBinding(PhoneActivity target) {
    // The decor view is the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhoneActivity_ViewBinding(final PhoneActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredView(source, R.id.topview1, "field 'topView'");
    target.phone_input = Utils.findRequiredViewAsType(source, R.id.phone_input, "field 'phone_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.phone_btn, "field 'phone_btn' and method 'OnClick'");
    // phone_btn is looked up once, serving both as the Button field and as a click target.
    target.phone_btn = Utils.castView(view, R.id.phone_btn, "field 'phone_btn'", Button.class);
    viewPhoneBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.phone_title, "field 'title'", TextView.class);
    // phone_back has no field on the activity; it is stored here only for detaching its listener.
    view = Utils.findRequiredView(source, R.id.phone_back, "method 'OnClick'");
    viewPhoneBack = view;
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
    PhoneActivity target = this.target;
    // A repeated unbind throws, because the target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.phone_input = null;
    target.phone_btn = null;
    target.title = null;

    // Detaching the listeners releases the anonymous classes that hold the activity.
    viewPhoneBtn.setOnClickListener(null);
    viewPhoneBtn = null;
    viewPhoneBack.setOnClickListener(null);
    viewPhoneBack = null;
  }
}
