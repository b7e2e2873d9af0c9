/*
 * Connects ShapeActivity's annotated fields and its OnClick handler to the views of its layout,
 * and takes those links apart again. The constructor finds each required view in source and fills
 * the six view fields. It then attaches a DebouncingOnClickListener that forwards to
 * target.OnClick on each of the five clickable views. Each clickable view is held in its own field
 * so unbind can remove that listener later; unbind works once and throws IllegalStateException on
 * a second call.
 */
package com.qualemex.sport.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class ShapeActivity_ViewBinding implements Unbinder {
  private ShapeActivity target;

  private View view2131297582;

  private View view2131297583;

  private View view2131297581;

  private View view2131297584;

  private View view2131297585;

  @UiThread
  public ShapeActivity_ViewBinding(ShapeActivity target) {
    // Searches the activity's window decor view, so binding has to happen after the content layout
    // is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShapeActivity_ViewBinding(final ShapeActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field in the error raised when the view is absent from the
    // layout.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.shapeImg = Utils.findRequiredViewAsType(source, R.id.shape_img, "field 'shapeImg'", ImageView.class);
    // shape2 serves as both a field and a click source, so one lookup feeds both. castView then
    // checks that it is a RelativeLayout.
    view = Utils.findRequiredView(source, R.id.shape2, "field 'sRl2' and method 'OnClick'");
    target.sRl2 = Utils.castView(view, R.id.shape2, "field 'sRl2'", RelativeLayout.class);
    // Kept so unbind can clear the listener on this same view.
    view2131297582 = view;
    // The debouncing listener drops extra clicks in the same frame, so a double tap does not run
    // OnClick twice, for example starting PushImgAllActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shape3, "field 'sRl3' and method 'OnClick'");
    target.sRl3 = Utils.castView(view, R.id.shape3, "field 'sRl3'", RelativeLayout.class);
    view2131297583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.shapeRl = Utils.findRequiredViewAsType(source, R.id.shaperl, "field 'shapeRl'", RelativeLayout.class);
    target.siRl = Utils.findRequiredViewAsType(source, R.id.shapeimgrl, "field 'siRl'", RelativeLayout.class);
    // shape1, shape4 and shape_cancel have no field in the activity; only their listeners are
    // bound.
    view = Utils.findRequiredView(source, R.id.shape1, "method 'OnClick'");
    view2131297581 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shape4, "method 'OnClick'");
    view2131297584 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.shape_cancel, "method 'OnClick'");
    view2131297585 = view;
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
    ShapeActivity target = this.target;
    // target is set to null right after this check, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.topview = null;
    target.shapeImg = null;
    target.sRl2 = null;
    target.sRl3 = null;
    target.shapeRl = null;
    target.siRl = null;

    // Each listener is removed before its view reference is dropped, so these views no longer call
    // into the activity.
    view2131297582.setOnClickListener(null);
    view2131297582 = null;
    view2131297583.setOnClickListener(null);
    view2131297583 = null;
    view2131297581.setOnClickListener(null);
    view2131297581 = null;
    view2131297584.setOnClickListener(null);
    view2131297584 = null;
    view2131297585.setOnClickListener(null);
    view2131297585 = null;
  }
}
