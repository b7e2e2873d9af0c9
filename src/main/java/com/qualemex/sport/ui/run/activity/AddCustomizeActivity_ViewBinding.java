/*
 * Binds AddCustomizeActivity's view fields and routes clicks on the back, save and add buttons to
 * its OnClick. The one-argument constructor binds against the window's decor view. unbind clears
 * the fields and removes the three click listeners.
 */
package com.qualemex.sport.ui.run.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class AddCustomizeActivity_ViewBinding implements Unbinder {
  private AddCustomizeActivity target;

  /**
   * The clickable views are kept so unbind can detach their listeners.
   */
  private View view2131296351;
  private View view2131296341;
  private View view2131296340;

  @UiThread
  public AddCustomizeActivity_ViewBinding(AddCustomizeActivity target) {
    // Binding against the decor view lets ids anywhere in the window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddCustomizeActivity_ViewBinding(final AddCustomizeActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.name = Utils.findRequiredViewAsType(source, R.id.customize_name, "field 'name'", EditText.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.customize_info, "field 'info'", EditText.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.add_customize_time, "field 'time'", TextView.class);
    target.stage = Utils.findRequiredViewAsType(source, R.id.add_customize_stage, "field 'stage'", TextView.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.addcustomize_rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addcustomize_back, "method 'OnClick'");
    view2131296351 = view;
    // The debouncing listener drops repeat clicks that come in quick succession before passing the
    // click on to OnClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_customize_save, "method 'OnClick'");
    view2131296341 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_customize_add, "method 'OnClick'");
    view2131296340 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.OnClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddCustomizeActivity target = this.target;
    // unbind can run once; the second call finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.name = null;
    target.info = null;
    target.time = null;
    target.stage = null;
    target.rv = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    view2131296351.setOnClickListener(null);
    view2131296351 = null;
    view2131296341.setOnClickListener(null);
    view2131296341 = null;
    view2131296340.setOnClickListener(null);
    view2131296340 = null;
  }
}
