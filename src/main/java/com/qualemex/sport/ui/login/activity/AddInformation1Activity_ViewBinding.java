/*
 * Connects AddInformation1Activity to its layout. The constructor finds each required view by id,
 * stores it into the activity's fields and routes clicks on five views to OnClick; unbind reverses
 * all of it. The view references kept here exist so unbind can remove those listeners.
 */
package com.qualemex.sport.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.ShapeImageView;

public class AddInformation1Activity_ViewBinding implements Unbinder {
  private AddInformation1Activity target;

  private View viewInputSex;

  private View viewSiv;

  private View viewJump;

  private View viewBack;

  private View viewNextBtn;

  @UiThread
  public AddInformation1Activity_ViewBinding(AddInformation1Activity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInformation1Activity_ViewBinding(final AddInformation1Activity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given description when the id is missing from the layout.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    view = Utils.findRequiredView(source, R.id.add1_inputsex, "field 'sexTv' and method 'OnClick'");
    target.sexTv = Utils.castView(view, R.id.add1_inputsex, "field 'sexTv'", TextView.class);
    viewInputSex = view;
    // The debouncing listener ignores clicks that arrive in quick succession after one it has just
    // handled, so a fast double tap reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.nickName = Utils.findRequiredViewAsType(source, R.id.add1_inputnickname, "field 'nickName'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add1_siv, "field 'siv' and method 'OnClick'");
    target.siv = Utils.castView(view, R.id.add1_siv, "field 'siv'", ShapeImageView.class);
    viewSiv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Skip, back and next have no activity field; only the view is kept here, for unbind.
    view = Utils.findRequiredView(source, R.id.add1_jump, "method 'OnClick'");
    viewJump = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add1_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add1_nextbtn, "method 'OnClick'");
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
    AddInformation1Activity target = this.target;
    // A second unbind throws, since target is cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.sexTv = null;
    target.nickName = null;
    target.siv = null;

    // Removing the listeners drops their references to the activity.
    viewInputSex.setOnClickListener(null);
    viewInputSex = null;
    viewSiv.setOnClickListener(null);
    viewSiv = null;
    viewJump.setOnClickListener(null);
    viewJump = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
