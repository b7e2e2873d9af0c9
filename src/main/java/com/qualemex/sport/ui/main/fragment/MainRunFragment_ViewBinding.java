/*
 * Binds the running-screen views of a MainRunFragment to its fields and routes taps on fifteen
 * views to the fragment's OnClick method. The constructor looks up every view in the given root,
 * stores it on the fragment, and for clickable views keeps its own reference and installs a
 * debouncing click listener. The binder and its listeners hold the fragment from construction
 * until unbind() is called. unbind() then clears the fragment's view fields, detaches every
 * listener and drops the binder's own references, so it must be called exactly once while the
 * bound views still exist.
 */
package com.qualemex.sport.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.CircleProcessView;
import com.qualemex.sport.view.HeartProcess;
import com.qualemex.sport.view.HorizontalListView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

/**
 * Implements Butter Knife's Unbinder so the owner can hold this object and release the bindings
 * when the view hierarchy goes away.
 */
public class MainRunFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is non-null from construction until unbind(), and
   * unbind() uses its null state to detect a second call.
   */
  private MainRunFragment target;

  /**
   * The fifteen viewXXXX fields hold each view that received a click listener, so unbind() can
   * remove exactly those listeners even after the fragment's own fields are nulled; some of those
   * views have no fragment field at all.
   */
  private View view7f0900d0;

  private View view7f0900cd;

  private View view7f0900ce;

  private View view7f0900cf;

  private View view7f0900d1;

  private View view7f0900d4;

  private View view7f0900d5;

  private View view7f0900da;

  private View view7f0900dc;

  private View view7f0900e0;

  private View view7f0900e1;

  private View view7f0900e2;

  private View view7f0900e3;

  private View view7f0900e9;

  private View view7f0900e7;

  /**
   * Must run on the UI thread with source being the already-inflated root of the fragment's
   * layout. Any missing id or wrong view type aborts construction with an exception, leaving
   * earlier fields assigned and no binder returned to unbind them.
   */
  @UiThread
  public MainRunFragment_ViewBinding(final MainRunFragment target, View source) {
    this.target = target;

    // Reused for each clickable view: it receives the plain View lookup first, then is cast for
    // the fragment field and saved in the matching viewXXXX field.
    View view;
    // findRequiredView throws IllegalStateException naming the quoted field when the id is absent
    // from source, so a layout change fails here instead of leaving a null field.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    // The AsType variant also casts to the given class and throws with the field description if
    // the found view has a different type, e.g. if run_banner were not a Banner.
    target.banner = Utils.findRequiredViewAsType(source, R.id.run_banner, "field 'banner'", Banner.class);
    target.rv = Utils.findRequiredViewAsType(source, R.id.run_rv, "field 'rv'", RecyclerView.class);
    target.runRl = Utils.findRequiredView(source, R.id.run_rl, "field 'runRl'");
    target.hlv1 = Utils.findRequiredViewAsType(source, R.id.run_hlv1, "field 'hlv1'", HorizontalListView2.class);
    target.hlv2 = Utils.findRequiredViewAsType(source, R.id.run_hlv2, "field 'hlv2'", HorizontalListView2.class);
    target.cpv = Utils.findRequiredViewAsType(source, R.id.run_round_cpv, "field 'cpv'", CircleProcessView.class);
    target.allNumTv1 = Utils.findRequiredViewAsType(source, R.id.run_allnum_tv1, "field 'allNumTv1'", TextView.class);
    target.allNumTv2 = Utils.findRequiredViewAsType(source, R.id.run_allnum_tv2, "field 'allNumTv2'", TextView.class);
    target.runTsTv1 = Utils.findRequiredViewAsType(source, R.id.run_tv1, "field 'runTsTv1'", TextView.class);
    target.runTsTv2 = Utils.findRequiredViewAsType(source, R.id.run_tv2, "field 'runTsTv2'", TextView.class);
    target.hp = Utils.findRequiredViewAsType(source, R.id.heart_cpv, "field 'hp'", HeartProcess.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.run_srl, "field 'srl'", SmartRefreshLayout.class);
    target.heartrate = Utils.findRequiredView(source, R.id.run_heartrate_view, "field 'heartrate'");
    // The description names both the field and the method, so a missing-view error reports both
    // bindings that depend on this id.
    view = Utils.findRequiredView(source, R.id.run_heartrate_btn, "field 'heartRateBtn' and method 'OnClick'");
    // castView checks the already-found view against Button and fails with the field description
    // on mismatch, without a second lookup.
    target.heartRateBtn = Utils.castView(view, R.id.run_heartrate_btn, "field 'heartRateBtn'", Button.class);
    // Saved before the listener is set so unbind() can detach it later.
    view7f0900ce = view;
    // DebouncingOnClickListener ignores a click that arrives before its main-thread re-enable post
    // has run, so a rapid double tap across any of these views reaches OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view forwards to the same method with the clicked view, which the
        // handler needs to tell the fifteen sources apart.
        target.OnClick(p0);
      }
    });
    // Display-only lookups resume here; none of these three views gets a listener.
    target.nfcId = Utils.findRequiredViewAsType(source, R.id.run_nfc_id, "field 'nfcId'", TextView.class);
    target.nfcTvTsOne = Utils.findRequiredViewAsType(source, R.id.run_nfctv_one, "field 'nfcTvTsOne'", TextView.class);
    target.nfcId2 = Utils.findRequiredViewAsType(source, R.id.run_nfc_id2, "field 'nfcId2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.run_hearttv_tv1, "field 'heartRunTv1' and method 'OnClick'");
    target.heartRunTv1 = Utils.castView(view, R.id.run_hearttv_tv1, "field 'heartRunTv1'", TextView.class);
    view7f0900d4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_hearttv_tv2, "field 'heartRunTv2' and method 'OnClick'");
    target.heartRunTv2 = Utils.castView(view, R.id.run_hearttv_tv2, "field 'heartRunTv2'", TextView.class);
    view7f0900d5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_nfc_unbind, "field 'nfcUnBind' and method 'OnClick'");
    target.nfcUnBind = Utils.castView(view, R.id.run_nfc_unbind, "field 'nfcUnBind'", TextView.class);
    view7f0900cd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.nfcTsTv = Utils.findRequiredViewAsType(source, R.id.run_nfctv, "field 'nfcTsTv'", TextView.class);
    // Both NFC layouts are bound as RelativeLayout, so the layout must use that type for
    // nfc_search_rl and nfc_train_rl or the cast throws.
    target.nfcNoTrain = Utils.findRequiredViewAsType(source, R.id.nfc_search_rl, "field 'nfcNoTrain'", RelativeLayout.class);
    target.nfcTrain = Utils.findRequiredViewAsType(source, R.id.nfc_train_rl, "field 'nfcTrain'", RelativeLayout.class);
    target.runKmTv = Utils.findRequiredViewAsType(source, R.id.running_km_tv, "field 'runKmTv'", TextView.class);
    target.runTimeTv = Utils.findRequiredViewAsType(source, R.id.running_time_tv, "field 'runTimeTv'", TextView.class);
    target.runKcalTv = Utils.findRequiredViewAsType(source, R.id.running_kcal_tv, "field 'runKcalTv'", TextView.class);
    target.runHeartTv = Utils.findRequiredViewAsType(source, R.id.running_heart_tv, "field 'runHeartTv'", TextView.class);
    target.runPaceTv = Utils.findRequiredViewAsType(source, R.id.running_pace_tv, "field 'runPaceTv'", TextView.class);
    target.roadNameTv = Utils.findRequiredViewAsType(source, R.id.running_roadname, "field 'roadNameTv'", TextView.class);
    target.homeNameTv = Utils.findRequiredViewAsType(source, R.id.running_homename, "field 'homeNameTv'", TextView.class);
    target.nfcTrainNum = Utils.findRequiredViewAsType(source, R.id.nfc_train_heartnum, "field 'nfcTrainNum'", TextView.class);
    target.nfcTrainTime = Utils.findRequiredViewAsType(source, R.id.nfc_train_hearttime, "field 'nfcTrainTime'", TextView.class);
    target.nfcTrainKcal = Utils.findRequiredViewAsType(source, R.id.nfc_train_heartkcal, "field 'nfcTrainKcal'", TextView.class);
    target.nfcTrainBackRl = Utils.findRequiredViewAsType(source, R.id.nfc_heart_back, "field 'nfcTrainBackRl'", RelativeLayout.class);
    target.nfcTrainNumTv = Utils.findRequiredViewAsType(source, R.id.nfc_heart_tv, "field 'nfcTrainNumTv'", TextView.class);
    target.nfcTrainNumTsTv = Utils.findRequiredViewAsType(source, R.id.nfc_heart_tstv, "field 'nfcTrainNumTsTv'", TextView.class);
    // startView uses the untyped lookup, so any View subclass in the layout is accepted.
    target.noStrarRl = Utils.findRequiredViewAsType(source, R.id.run_nostart_rl, "field 'noStrarRl'", RelativeLayout.class);
    target.startView = Utils.findRequiredView(source, R.id.run_start_view, "field 'startView'");
    // A Switch toggles its checked state before invoking its click listener, so OnClick sees the
    // new state of deviceClSwitch.
    view = Utils.findRequiredView(source, R.id.running_device_cl, "field 'deviceClSwitch' and method 'OnClick'");
    target.deviceClSwitch = Utils.castView(view, R.id.running_device_cl, "field 'deviceClSwitch'", Switch.class);
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // Same pattern as deviceClSwitch for the heart-rate switch, with its own saved view and
    // listener.
    view = Utils.findRequiredView(source, R.id.running_device_cl_heart, "field 'deviceClSwitchHeart' and method 'OnClick'");
    target.deviceClSwitchHeart = Utils.castView(view, R.id.running_device_cl_heart, "field 'deviceClSwitchHeart'", Switch.class);
    view7f0900d1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.nfcZdhImg = Utils.findRequiredViewAsType(source, R.id.nfc_zdh_img, "field 'nfcZdhImg'", ImageView.class);
    // From here on views are bound only for clicks: there is no fragment field, so the description
    // names just the method and the saved viewXXXX field is the only reference.
    view = Utils.findRequiredView(source, R.id.run_left_toptv, "method 'OnClick'");
    view7f0900e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nfc_heart_tsimg, "method 'OnClick'");
    view7f0900da = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.running_jumpmap, "method 'OnClick'");
    view7f0900dc = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.running_stop_rl, "method 'OnClick'");
    view7f0900e3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_unhome_rl, "method 'OnClick'");
    view7f0900e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_running_rl, "method 'OnClick'");
    view7f0900e2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_heartrate_stopbtn, "method 'OnClick'");
    view7f0900d0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_jump_setting, "method 'OnClick'");
    view7f0900e1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.run_scanqr, "method 'OnClick'");
    view7f0900e0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainRunFragment target = this.target;
    // A second call fails fast because the first call nulled this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field work so that the guard above trips on any later call, even one made
    // after this call had thrown partway.
    this.target = null;

    // Nulling the fragment's view fields lets the old view hierarchy be collected while the
    // fragment instance lives on, for example until a new view is created and bound again.
    target.topview = null;
    target.banner = null;
    target.rv = null;
    target.runRl = null;
    target.hlv1 = null;
    target.hlv2 = null;
    target.cpv = null;
    target.allNumTv1 = null;
    target.allNumTv2 = null;
    target.runTsTv1 = null;
    target.runTsTv2 = null;
    target.hp = null;
    target.srl = null;
    target.heartrate = null;
    target.heartRateBtn = null;
    target.nfcId = null;
    target.nfcTvTsOne = null;
    target.nfcId2 = null;
    target.heartRunTv1 = null;
    target.heartRunTv2 = null;
    target.nfcUnBind = null;
    target.nfcTsTv = null;
    target.nfcNoTrain = null;
    target.nfcTrain = null;
    target.runKmTv = null;
    target.runTimeTv = null;
    target.runKcalTv = null;
    target.runHeartTv = null;
    target.runPaceTv = null;
    target.roadNameTv = null;
    target.homeNameTv = null;
    target.nfcTrainNum = null;
    target.nfcTrainTime = null;
    target.nfcTrainKcal = null;
    target.nfcTrainBackRl = null;
    target.nfcTrainNumTv = null;
    target.nfcTrainNumTsTv = null;
    target.noStrarRl = null;
    target.startView = null;
    target.deviceClSwitch = null;
    target.deviceClSwitchHeart = null;
    target.nfcZdhImg = null;

    // Each listener captures the fragment, so it is removed from its view before the reference is
    // dropped; otherwise a view that outlives this binder would keep the fragment reachable and
    // could still call OnClick.
    view7f0900ce.setOnClickListener(null);
    view7f0900ce = null;
    view7f0900d4.setOnClickListener(null);
    view7f0900d4 = null;
    view7f0900d5.setOnClickListener(null);
    view7f0900d5 = null;
    view7f0900cd.setOnClickListener(null);
    view7f0900cd = null;
    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f0900d1.setOnClickListener(null);
    view7f0900d1 = null;
    // The click-only views are detached the same way; these saved fields are their only handle
    // here since the fragment has no field for them.
    view7f0900e7.setOnClickListener(null);
    view7f0900e7 = null;
    view7f0900da.setOnClickListener(null);
    view7f0900da = null;
    view7f0900dc.setOnClickListener(null);
    view7f0900dc = null;
    view7f0900e3.setOnClickListener(null);
    view7f0900e3 = null;
    view7f0900e9.setOnClickListener(null);
    view7f0900e9 = null;
    view7f0900e2.setOnClickListener(null);
    view7f0900e2 = null;
    view7f0900d0.setOnClickListener(null);
    view7f0900d0 = null;
    view7f0900e1.setOnClickListener(null);
    view7f0900e1 = null;
    // Last of the fifteen saved views; after this the binder holds no view or fragment reference.
    view7f0900e0.setOnClickListener(null);
    view7f0900e0 = null;
  }
}
