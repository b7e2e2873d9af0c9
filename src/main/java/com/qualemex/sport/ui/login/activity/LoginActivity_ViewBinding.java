/*
 * Connects a LoginActivity to its layout: the constructor finds each required view by id, assigns
 * it to the activity's fields, and sends clicks on the login button, the login_wechat image and
 * three more views to the activity's single OnClick. The clickable views are also kept in fields
 * here so unbind can later detach their listeners and clear every reference; unbind may run only
 * once, after construction.
 */
package com.qualemex.sport.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.CustomerVideoView;

/**
 * Each clickable view is held here separately, because the activity's own fields do not cover
 * every view that gets a listener.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null here marks the bindings as already cleared.
   */
  private LoginActivity target;

  private View view2131296993;

  private View view2131297001;

  private View view2131296992;

  private View view2131296998;

  private View view2131296999;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root view given, lookups search the window's decor view, so the activity's content
    // must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with a message naming the field when the id is absent or the view
    // has the wrong type, instead of leaving a null field.
    target.topview = Utils.findRequiredView(source, R.id.topview1, "field 'topview'");
    target.phone_input = Utils.findRequiredViewAsType(source, R.id.login_phone_input, "field 'phone_input'", EditText.class);
    target.pwd_input = Utils.findRequiredViewAsType(source, R.id.login_pwd_input, "field 'pwd_input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_btn, "field 'btn' and method 'OnClick'");
    target.btn = Utils.castView(view, R.id.login_btn, "field 'btn'", Button.class);
    view2131296993 = view;
    // Debouncing drops a click that follows another too closely; every bound click reaches the
    // same OnClick, which must tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.login_img, "field 'img'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.login_wechat, "field 'threeLogin' and method 'OnClick'");
    target.threeLogin = Utils.castView(view, R.id.login_wechat, "field 'threeLogin'", ImageView.class);
    view2131297001 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.vv = Utils.findRequiredViewAsType(source, R.id.login_vv, "field 'vv'", CustomerVideoView.class);
    // These three views get a click handler but no activity field, so only the stored reference
    // lets unbind reach them.
    view = Utils.findRequiredView(source, R.id.login_appname, "method 'OnClick'");
    view2131296992 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_regtv, "method 'OnClick'");
    view2131296998 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_updatapwd, "method 'OnClick'");
    view2131296999 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call ends here with an exception rather than touching views already
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.phone_input = null;
    target.pwd_input = null;
    target.btn = null;
    target.img = null;
    target.threeLogin = null;
    target.vv = null;

    // Listeners are removed as well as fields cleared, because each listener captures the activity
    // and would keep it reachable through the views.
    view2131296993.setOnClickListener(null);
    view2131296993 = null;
    view2131297001.setOnClickListener(null);
    view2131297001 = null;
    view2131296992.setOnClickListener(null);
    view2131296992 = null;
    view2131296998.setOnClickListener(null);
    view2131296998 = null;
    view2131296999.setOnClickListener(null);
    view2131296999 = null;
  }
}
