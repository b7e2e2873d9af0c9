/*
 * Binds AddInformation3Activity's six fields by id and wires its four clickable views to the
 * activity's single OnClick handler. The height and weight views are both fields and click
 * sources, so each is found once, cast to TextView and kept for later cleanup. Back and next are
 * looked up only to attach their listeners. unbind nulls the activity's fields, detaches each
 * listener and throws if the binding was already cleared.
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

public class AddInformation3Activity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private AddInformation3Activity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View viewInputHeight;

  private View viewBack;

  private View viewNextBtn;

  private View viewInputWeight;

  @UiThread
  public AddInformation3Activity_ViewBinding(AddInformation3Activity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddInformation3Activity_ViewBinding(final AddInformation3Activity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when an id is missing from the layout, so problems surface at bind
    // time.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    view = Utils.findRequiredView(source, R.id.add3_inputheight, "field 'heightTv' and method 'OnClick'");
    target.heightTv = Utils.castView(view, R.id.add3_inputheight, "field 'heightTv'", TextView.class);
    viewInputHeight = view;
    // Clicks are debounced, so a fast double tap opens one picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add3_inputweight, "field 'weightTv' and method 'OnClick'");
    target.weightTv = Utils.castView(view, R.id.add3_inputweight, "field 'weightTv'", TextView.class);
    viewInputWeight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.siv = Utils.findRequiredViewAsType(source, R.id.add3_siv, "field 'siv'", ShapeImageView.class);
    target.sexImg = Utils.findRequiredViewAsType(source, R.id.add3_sex, "field 'sexImg'", ShapeImageView.class);
    target.nickNameTv = Utils.findRequiredViewAsType(source, R.id.add3_nickname, "field 'nickNameTv'", TextView.class);
    // Back and next have no field on the activity; they are found only to attach the shared
    // OnClick.
    view = Utils.findRequiredView(source, R.id.add3_back, "method 'OnClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.add3_nextbtn, "method 'OnClick'");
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
    AddInformation3Activity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.heightTv = null;
    target.weightTv = null;
    target.siv = null;
    target.sexImg = null;
    target.nickNameTv = null;

    // Detaching the listeners drops the references they hold to the activity.
    viewInputHeight.setOnClickListener(null);
    viewInputHeight = null;
    viewInputWeight.setOnClickListener(null);
    viewInputWeight = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewNextBtn.setOnClickListener(null);
    viewNextBtn = null;
  }
}
