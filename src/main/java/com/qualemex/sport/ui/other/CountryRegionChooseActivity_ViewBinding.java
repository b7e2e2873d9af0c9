/*
 * Connects CountryRegionChooseActivity's views to its fields and sends clicks on the confirm and
 * back views to its OnClick. The constructor finds each required view by id under source, using
 * the activity's decor view when no source is given. unbind undoes every assignment and listener,
 * and can run only once.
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

public class CountryRegionChooseActivity_ViewBinding implements Unbinder {
  private CountryRegionChooseActivity target;

  private View viewCountryBtn;

  private View viewCountryRegionBack;

  @UiThread
  public CountryRegionChooseActivity_ViewBinding(CountryRegionChooseActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CountryRegionChooseActivity_ViewBinding(final CountryRegionChooseActivity target,
      View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The confirm view is both cast into btn and kept in viewCountryBtn, so unbind can still
    // detach its listener after btn is cleared.
    view = Utils.findRequiredView(source, R.id.country_btn, "field 'btn' and method 'OnClick'");
    target.btn = Utils.castView(view, R.id.country_btn, "field 'btn'", Button.class);
    viewCountryBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The back view gets a listener but no field, so viewCountryRegionBack is the only reference
    // kept to it for unbind.
    view = Utils.findRequiredView(source, R.id.countryregion_back, "method 'OnClick'");
    viewCountryRegionBack = view;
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
    CountryRegionChooseActivity target = this.target;
    // Guards against a second unbind: target is set to null below, so any later call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.rv = null;
    target.btn = null;

    viewCountryBtn.setOnClickListener(null);
    viewCountryBtn = null;
    viewCountryRegionBack.setOnClickListener(null);
    viewCountryRegionBack = null;
  }
}
