/*
 * Connects UserSecurityActivity's topView and threeTsTv fields to views under a source view. It
 * routes clicks on the bind-phone, change-password, back and bind_wechat views to the activity's
 * OnClick, which branches on the view id. unbind clears the fields and removes all four listeners.
 * The single-argument constructor binds against the activity window's decor view.
 */
package com.qualemex.sport.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class UserSecurityActivity_ViewBinding implements Unbinder {
  private UserSecurityActivity target;

  /**
   * The four clicked views are kept so unbind can remove their listeners; each is assigned once in
   * the constructor.
   */
  private View view2131297150;

  private View view2131297148;

  private View view2131296403;

  private View view2131297147;

  @UiThread
  public UserSecurityActivity_ViewBinding(UserSecurityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserSecurityActivity_ViewBinding(final UserSecurityActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw when an id is missing under source, so
    // every listed view must exist there.
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.threeTsTv = Utils.findRequiredViewAsType(source, R.id.three_tstv, "field 'threeTsTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.myusersecurity_bindphone, "method 'OnClick'");
    view2131297148 = view;
    // Each listener is a DebouncingOnClickListener, which drops clicks arriving before the
    // previous one is released. This keeps a double tap on bind_wechat from opening two dialogs or
    // two logins.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myusersecurity_updatapwd, "method 'OnClick'");
    view2131297150 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myusersecurity_back, "method 'OnClick'");
    view2131297147 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bind_wechat, "method 'OnClick'");
    view2131296403 = view;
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
    UserSecurityActivity target = this.target;
    // Throws on a second call; target is nulled first so the bindings count as released before the
    // fields and listeners are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.threeTsTv = null;

    view2131297150.setOnClickListener(null);
    view2131297150 = null;
    view2131297148.setOnClickListener(null);
    view2131297148 = null;
    view2131296403.setOnClickListener(null);
    view2131296403 = null;
    view2131297147.setOnClickListener(null);
    view2131297147 = null;
  }
}
