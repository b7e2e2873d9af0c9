/*
 * Connects PasswordActivity's annotated fields to views found under a root view, and routes the
 * five click ids to its OnClick. Every click passes through DebouncingOnClickListener. The views
 * that carry listeners are kept in fields so that unbind can detach them. unbind clears both the
 * activity's fields and the listeners, and works only once.
 */
package com.qualemex.sport.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class PasswordActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private PasswordActivity target;

  private View viewPwdShow;

  private View viewPasswordAgree;

  private View viewPasswordPrivacy;

  private View viewPasswordBtn;

  private View viewPasswordBack;

  @UiThread
  public PasswordActivity_ViewBinding(PasswordActivity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PasswordActivity_ViewBinding(final PasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent. The description string names the field in that
    // error.
    target.topView = Utils.findRequiredView(source, R.id.topview1, "field 'topView'");
    target.input = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'input'", EditText.class);
    // password_btn is both a bound field and a click target, so it is looked up once, cast to
    // Button and kept for unbind.
    view = Utils.findRequiredView(source, R.id.password_btn, "field 'btn' and method 'OnClick'");
    target.btn = Utils.castView(view, R.id.password_btn, "field 'btn'", Button.class);
    viewPasswordBtn = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one's handling has
    // been released, which keeps one tap from firing two requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.input_img = Utils.findRequiredViewAsType(source, R.id.password_input_img, "field 'input_img'", ImageView.class);
    target.htv = Utils.findRequiredViewAsType(source, R.id.password_htv, "field 'htv'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.pwd_title, "field 'title'", TextView.class);
    // pwd_show, password_agree, password_privacy and password_back only get listeners; their views
    // are stored only so that unbind can remove them.
    view = Utils.findRequiredView(source, R.id.pwd_show, "method 'OnClick'");
    viewPwdShow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_agree, "method 'OnClick'");
    viewPasswordAgree = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_privacy, "method 'OnClick'");
    viewPasswordPrivacy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.password_back, "method 'OnClick'");
    viewPasswordBack = view;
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
    PasswordActivity target = this.target;
    // A second unbind fails here instead of failing on the null fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.input = null;
    target.btn = null;
    target.input_img = null;
    target.htv = null;
    target.title = null;

    // Removing the listeners releases the anonymous classes that still hold the activity.
    viewPasswordBtn.setOnClickListener(null);
    viewPasswordBtn = null;
    viewPwdShow.setOnClickListener(null);
    viewPwdShow = null;
    viewPasswordAgree.setOnClickListener(null);
    viewPasswordAgree = null;
    viewPasswordPrivacy.setOnClickListener(null);
    viewPasswordPrivacy = null;
    viewPasswordBack.setOnClickListener(null);
    viewPasswordBack = null;
  }
}
