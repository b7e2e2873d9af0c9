/*
 * ButterKnife binding for SettingActivity. The constructor looks up each required view in the
 * source view and assigns the activity's fields. Clickable rows get DebouncingOnClickListener
 * wrappers that all route to SettingActivity.OnClick, and the binder keeps those views so that
 * unbind can detach their listeners. unbind nulls the fields and listeners and may run only once.
 */
package com.qualemex.sport.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

/**
 * Holds the activity until unbind; a null target marks the bindings as cleared.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * Kept only so that unbind can remove the listener from this view.
   */
  private View viewOutLogin;

  private View viewUserRl;

  private View viewUpdataApk;

  private View viewClearCache;

  private View viewAbout;

  private View viewBack;

  private View viewAac;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // With no view given, the lookup starts at the window's decor view, so it must run after the
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent, and the message names the field.
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    // The sign-out row is both a bound field and a click source, hence the message naming both.
    view = Utils.findRequiredView(source, R.id.me_setting_outlogin, "field 'outLoginRl' and method 'OnClick'");
    target.outLoginRl = Utils.castView(view, R.id.me_setting_outlogin, "field 'outLoginRl'", RelativeLayout.class);
    viewOutLogin = view;
    // The debouncing wrapper drops repeated clicks in quick succession before they reach OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.clearCacheTv = Utils.findRequiredViewAsType(source, R.id.me_setting_clearcachetv, "field 'clearCacheTv'", TextView.class);
    target.updataTv = Utils.findRequiredViewAsType(source, R.id.me_setting_updatatv, "field 'updataTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.my_setting_user_rl, "field 'userRl' and method 'OnClick'");
    target.userRl = Utils.castView(view, R.id.my_setting_user_rl, "field 'userRl'", RelativeLayout.class);
    viewUserRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.UserHardImg = Utils.findRequiredViewAsType(source, R.id.me_setting_qhuserhard, "field 'UserHardImg'", ImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.me_setting_qhusername, "field 'userName'", TextView.class);
    // The update, clear-cache, about, back and security rows are click-only and have no matching
    // field.
    view = Utils.findRequiredView(source, R.id.my_setting_updataapk_rl, "method 'OnClick'");
    viewUpdataApk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_setting_clearchche_rl, "method 'OnClick'");
    viewClearCache = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_setting_about, "method 'OnClick'");
    viewAbout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mysetting_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.mysetting_aac_rl, "method 'OnClick'");
    viewAac = view;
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
    SettingActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.outLoginRl = null;
    target.clearCacheTv = null;
    target.updataTv = null;
    target.userRl = null;
    target.UserHardImg = null;
    target.userName = null;

    // The listeners are removed as well, so the views no longer call back into the activity.
    viewOutLogin.setOnClickListener(null);
    viewOutLogin = null;
    viewUserRl.setOnClickListener(null);
    viewUserRl = null;
    viewUpdataApk.setOnClickListener(null);
    viewUpdataApk = null;
    viewClearCache.setOnClickListener(null);
    viewClearCache = null;
    viewAbout.setOnClickListener(null);
    viewAbout = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewAac.setOnClickListener(null);
    viewAac = null;
  }
}
