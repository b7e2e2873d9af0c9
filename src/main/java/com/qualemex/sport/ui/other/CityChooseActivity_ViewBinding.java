/*
 * Connects CityChooseActivity's views to its fields and routes clicks on the back and confirm
 * views to its OnClick. The two-argument constructor looks up each view by id under source, and
 * the one-argument form uses the activity's decor view as source. unbind later clears those fields
 * and listeners.
 */
package com.qualemex.sport.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class CityChooseActivity_ViewBinding implements Unbinder {
  private CityChooseActivity target;

  private View viewCityBack;

  private View viewCityBtn;

  @UiThread
  public CityChooseActivity_ViewBinding(CityChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CityChooseActivity_ViewBinding(final CityChooseActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // One lookup serves both the btn field and its click listener. The view is cast to Button and
    // also kept in viewCityBtn so unbind can detach it.
    view = Utils.findRequiredView(source, R.id.city_btn, "field 'btn' and method 'OnClick'");
    target.btn = Utils.castView(view, R.id.city_btn, "field 'btn'", Button.class);
    viewCityBtn = view;
    // Debouncing listeners drop rapid repeat clicks, so a double tap does not run OnClick twice in
    // a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.city_back, "method 'OnClick'");
    viewCityBack = view;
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
    CityChooseActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.rv = null;
    target.btn = null;

    viewCityBtn.setOnClickListener(null);
    viewCityBtn = null;
    viewCityBack.setOnClickListener(null);
    viewCityBack = null;
  }
}
