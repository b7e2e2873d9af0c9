/*
 * Binds AddInformation2Activity's views by id and routes their clicks to its OnClick method,
 * matching the @BindView and @OnClick annotations there. The constructor looks up each view in the
 * source tree and stores the six fields on the activity. It also attaches a debouncing listener to
 * each of the five clickable views and keeps those views so unbind can detach them. unbind clears
 * the activity's fields and every listener, and may run only once.
 */
package com.qualemex.sport.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.ShapeImageView;

public class AddInformation2Activity_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind; a null value marks the binding as already released.
   */
  private AddInformation2Activity target;

  /**
   * These clickable views are held only so unbind can remove their listeners.
   */
  private View viewInputBirthdata;

  private View viewBack;

  private View viewNextBtn;

  private View viewJump;

  private View viewInputCity;

  @UiThread
  public AddInformation2Activity_ViewBinding(AddInformation2Activity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInformation2Activity_ViewBinding(final AddInformation2Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, so a layout missing any of these views fails at
    // bind time.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    // This view is both the birthdata field and a click source; castView checks that it is a
    // TextView.
    view = Utils.findRequiredView(source, R.id.add2_inputbirthdata, "field 'birthdata' and method 'OnClick'");
    target.birthdata = Utils.castView(view, R.id.add2_inputbirthdata, "field 'birthdata'", TextView.class);
    viewInputBirthdata = view;
    // The debouncing listener ignores a rapid repeat click, so a double tap opens one picker, not
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add2_inputcity, "field 'cityTv' and method 'OnClick'");
    target.cityTv = Utils.castView(view, R.id.add2_inputcity, "field 'cityTv'", TextView.class);
    viewInputCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.siv = Utils.findRequiredViewAsType(source, R.id.add2_siv, "field 'siv'", ShapeImageView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.add2_sex, "field 'sexImg'", ShapeImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.add2_nickname, "field 'nickNameTv'", TextView.class);
    // Back, jump and next are not fields on the activity; they are looked up only to attach the
    // shared OnClick.
    view = Utils.findRequiredView(source, R.id.add2_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add2_jump, "method 'OnClick'");
    viewJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add2_nextbtn, "method 'OnClick'");
    viewNextBtn = view;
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
    AddInformation2Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.birthdata = null;
    target.cityTv = null;
    target.siv = null;
    target.sexImg = null;
    target.nickNameTv = null;

    // Removing the listeners drops the references they hold to the activity.
    viewInputBirthdata.setOnClickListener(null);
    viewInputBirthdata = null;
    viewInputCity.setOnClickListener(null);
    viewInputCity = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewJump.setOnClickListener(null);
    viewJump = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
