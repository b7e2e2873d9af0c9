/*
 * Links MapRunDataShowActivity's annotated fields to views in its layout and sends clicks on the
 * back control to its OnClick method. The single-argument constructor binds against the window's
 * decor view, so it must run after the content view is set. Each required lookup throws if the id
 * is absent or the view has another type. unbind clears the target, every field and the listener,
 * and may run only once, since a repeat call throws IllegalStateException.
 */
package com.qualemex.sport.ui.run.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class MapRunDataShowActivity_ViewBinding implements Unbinder {
  private MapRunDataShowActivity target;

  /**
   * Kept so unbind can remove the back listener.
   */
  private View backView;

  @UiThread
  public MapRunDataShowActivity_ViewBinding(MapRunDataShowActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapRunDataShowActivity_ViewBinding(final MapRunDataShowActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", ImageView.class);
    target.kmTv = Utils.findRequiredViewAsType(source, R.id.maprundata_km, "field 'kmTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.maprundata_time, "field 'timeTv'", TextView.class);
    target.paceTv = Utils.findRequiredViewAsType(source, R.id.maprundata_pace, "field 'paceTv'", TextView.class);
    target.kcalTv = Utils.findRequiredViewAsType(source, R.id.maprundata_kcal, "field 'kcalTv'", TextView.class);
    target.bpmTv = Utils.findRequiredViewAsType(source, R.id.maprundata_bpm, "field 'bpmTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.maprundata_back, "method 'OnClick'");
    backView = view;
    // Debounced, so several quick taps on back call OnClick only once.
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
    MapRunDataShowActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind fails the check above.
    this.target = null;

    target.topView = null;
    target.mMapView = null;
    target.kmTv = null;
    target.timeTv = null;
    target.paceTv = null;
    target.kcalTv = null;
    target.bpmTv = null;

    // Detaching the listener releases its hold on the activity.
    backView.setOnClickListener(null);
    backView = null;
  }
}
