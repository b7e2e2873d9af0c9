/*
 * Binds RunMapActivity's fields to views in its layout. These are the map view, paired start and
 * pause readouts for time, distance, pace, kcal and heart rate, the start and pause panels, three
 * leven labels and the stop controls. Four views get debounced click listeners that all call the
 * activity's OnClick, which tells them apart by id. One of these is also stored as mapRunCl, while
 * the pause, start and location views are bound for clicks only. unbind clears every field and
 * detaches the four listeners, and may be called only once.
 */
package com.qualemex.sport.ui.run.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.TextureMapView;
import com.qualemex.sport.R;
import com.qualemex.sport.view.StopMapRunProgress;

public class RunMapActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null to detect a repeated call.
   */
  private RunMapActivity target;

  /**
   * These four fields hold the click-bound views only so unbind can remove their listeners;
   * nothing else in this class reads them.
   */
  private View view2131297003;

  private View view2131297012;

  private View view2131297018;

  private View view2131297007;

  @UiThread
  public RunMapActivity_ViewBinding(RunMapActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RunMapActivity_ViewBinding(final RunMapActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    // Every required lookup throws if the id is missing from source, with the quoted field name in
    // the message; the AsType calls also fail on a view of the wrong class.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map, "field 'mMapView'", TextureMapView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.maprun_start_time, "field 'startTime'", TextView.class);
    target.pauseTime = Utils.findRequiredViewAsType(source, R.id.maprun_pause_time, "field 'pauseTime'", TextView.class);
    target.startKm = Utils.findRequiredViewAsType(source, R.id.maprun_start_km, "field 'startKm'", TextView.class);
    target.pauseKm = Utils.findRequiredViewAsType(source, R.id.maprun_pause_km, "field 'pauseKm'", TextView.class);
    target.startPace = Utils.findRequiredViewAsType(source, R.id.maprun_start_pace, "field 'startPace'", TextView.class);
    target.pausePace = Utils.findRequiredViewAsType(source, R.id.maprun_pause_pace, "field 'pausePace'", TextView.class);
    target.startKcal = Utils.findRequiredViewAsType(source, R.id.maprun_start_kcal, "field 'startKcal'", TextView.class);
    target.pauseKcal = Utils.findRequiredViewAsType(source, R.id.maprun_pause_kcal, "field 'pauseKcal'", TextView.class);
    target.startHeart = Utils.findRequiredViewAsType(source, R.id.maprun_start_heart, "field 'startHeart'", TextView.class);
    target.pauseHeart = Utils.findRequiredViewAsType(source, R.id.maprun_pause_heart, "field 'pauseHeart'", TextView.class);
    target.startView = Utils.findRequiredView(source, R.id.runmap_start, "field 'startView'");
    target.pauseView = Utils.findRequiredView(source, R.id.runmap_pause, "field 'pauseView'");
    target.leven1 = Utils.findRequiredViewAsType(source, R.id.maprun_leven1, "field 'leven1'", TextView.class);
    target.leven2 = Utils.findRequiredViewAsType(source, R.id.maprun_leven2, "field 'leven2'", TextView.class);
    target.leven3 = Utils.findRequiredViewAsType(source, R.id.maprun_leven3, "field 'leven3'", TextView.class);
    // This description names both a field and a method because the view is stored on the activity
    // and also receives clicks.
    view = Utils.findRequiredView(source, R.id.maprun_device_cl, "field 'mapRunCl' and method 'OnClick'");
    target.mapRunCl = Utils.castView(view, R.id.maprun_device_cl, "field 'mapRunCl'", TextView.class);
    view2131297003 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.downImg = Utils.findRequiredViewAsType(source, R.id.down_img, "field 'downImg'", TextView.class);
    target.downRl = Utils.findRequiredViewAsType(source, R.id.down_rl, "field 'downRl'", RelativeLayout.class);
    target.stopProgress = Utils.findRequiredViewAsType(source, R.id.smrp, "field 'smrp'", StopMapRunProgress.class);
    target.stopRl = Utils.findRequiredViewAsType(source, R.id.maprun_stop_rl, "field 'stopRl'", RelativeLayout.class);
    target.stopTipImg = Utils.findRequiredViewAsType(source, R.id.stoptip, "field 'stopTipImg'", ImageView.class);
    // Bound only for its click: no activity field receives this view, so the reference kept here
    // is the only handle unbind has to it.
    view = Utils.findRequiredView(source, R.id.maprun_pause_rl, "method 'OnClick'");
    view2131297012 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.maprun_start_rl, "method 'OnClick'");
    view2131297018 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.maprun_location, "method 'OnClick'");
    view2131297007 = view;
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
    RunMapActivity target = this.target;
    // Throws on a second call, since target was set to null the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field is set to null so the activity no longer points at views from the released
    // layout.
    target.topView = null;
    target.mMapView = null;
    target.startTime = null;
    target.pauseTime = null;
    target.startKm = null;
    target.pauseKm = null;
    target.startPace = null;
    target.pausePace = null;
    target.startKcal = null;
    target.pauseKcal = null;
    target.startHeart = null;
    target.pauseHeart = null;
    target.startView = null;
    target.pauseView = null;
    target.leven1 = null;
    target.leven2 = null;
    target.leven3 = null;
    target.mapRunCl = null;
    target.downImg = null;
    target.downRl = null;
    target.stopProgress = null;
    target.stopRl = null;
    target.stopTipImg = null;

    // Detaching the listeners breaks the link from each view to the activity captured by its
    // anonymous listener.
    view2131297003.setOnClickListener(null);
    view2131297003 = null;
    view2131297012.setOnClickListener(null);
    view2131297012 = null;
    view2131297018.setOnClickListener(null);
    view2131297018 = null;
    view2131297007.setOnClickListener(null);
    view2131297007 = null;
  }
}
