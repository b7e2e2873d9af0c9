/*
 * Wires CheckNumActivity to its layout in the Butter Knife style. The constructor finds each view
 * by id in the given root and fills the activity's fields. Clicks on the next button, the resend
 * label and the back view all go to the activity's single OnClick. unbind clears those fields and
 * listeners and may run only once.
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
import com.qualemex.sport.view.HorizontalListView;

public class CheckNumActivity_ViewBinding implements Unbinder {
  private CheckNumActivity target;

  private View checknumBtnView;

  private View downTimeView;

  private View backView;

  @UiThread
  public CheckNumActivity_ViewBinding(CheckNumActivity target) {
    // Without an explicit root, the search runs on the activity's window decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CheckNumActivity_ViewBinding(final CheckNumActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the quoted description if the id is absent from the layout.
    target.topView = Utils.findRequiredView(source, R.id.topview1, "field 'topView'");
    target.hlv = Utils.findRequiredViewAsType(source, R.id.checknum_hlv, "field 'hlv'", HorizontalListView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.checknum_input, "field 'input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.checknum_btn, "field 'checknum_btn' and method 'OnClick'");
    target.checknum_btn = Utils.castView(view, R.id.checknum_btn, "field 'checknum_btn'", Button.class);
    checknumBtnView = view;
    // DebouncingOnClickListener drops repeat clicks until its re-enable has been posted back, so a
    // quick double tap on next is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.checknum_downtime, "field 'downTime' and method 'OnClick'");
    target.downTime = Utils.castView(view, R.id.checknum_downtime, "field 'downTime'", TextView.class);
    downTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Back has no field; only its view is kept so unbind can remove the listener.
    view = Utils.findRequiredView(source, R.id.checknum_back, "method 'OnClick'");
    backView = view;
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
    CheckNumActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.hlv = null;
    target.input = null;
    target.checknum_btn = null;
    target.downTime = null;

    checknumBtnView.setOnClickListener(null);
    checknumBtnView = null;
    downTimeView.setOnClickListener(null);
    downTimeView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
