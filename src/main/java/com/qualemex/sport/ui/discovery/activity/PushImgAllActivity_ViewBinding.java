/*
 * Connects PushImgAllActivity's layout views to its fields and routes clicks on the send button,
 * the shape image and the back button to its onClick, then undoes all of it in unbind. The
 * one-argument constructor binds against the window's decor view, so it needs the content view
 * already set. Each clickable view is also kept in this binder, because unbind must still reach it
 * to remove the listener after the activity's field is cleared.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.ShapeImageView;

public class PushImgAllActivity_ViewBinding implements Unbinder {
  private PushImgAllActivity target;

  private View viewSendOkbtn;

  private View viewShapeImg;

  private View viewBtnBack;

  @UiThread
  public PushImgAllActivity_ViewBinding(PushImgAllActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PushImgAllActivity_ViewBinding(final PushImgAllActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired call throws an IllegalStateException naming the quoted field or method
    // when the id is missing from source, so a layout lacking any of these ids fails at bind time
    // instead of leaving a null field.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.push_tv = Utils.findRequiredViewAsType(source, R.id.push_tv, "field 'push_tv'", EditText.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.push_rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.send_okbtn, "field 'btn' and method 'onClick'");
    target.btn = Utils.castView(view, R.id.send_okbtn, "field 'btn'", Button.class);
    viewSendOkbtn = view;
    // Clicks go through ButterKnife's debouncing listener, which ignores further clicks that
    // arrive before the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lodin_rl = Utils.findRequiredViewAsType(source, R.id.lodin_rl, "field 'lodin_rl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.shape_img, "field 'shapeImg' and method 'onClick'");
    target.shapeImg = Utils.castView(view, R.id.shape_img, "field 'shapeImg'", ShapeImageView.class);
    viewShapeImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back button is only wired to onClick; the activity has no field for it, so only this
    // binder keeps a reference.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    viewBtnBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PushImgAllActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.push_tv = null;
    target.text_num = null;
    target.rv = null;
    target.btn = null;
    target.lodin_rl = null;
    target.shapeImg = null;

    viewSendOkbtn.setOnClickListener(null);
    viewSendOkbtn = null;
    viewShapeImg.setOnClickListener(null);
    viewShapeImg = null;
    viewBtnBack.setOnClickListener(null);
    viewBtnBack = null;
  }
}
