/*
 * Connects MainMeFragment to its inflated layout in the Butter Knife way. The constructor finds
 * each view by id in source, casts it into the matching fragment field, and gives the 13 ids
 * listed in the fragment's @OnClick a DebouncingOnClickListener that forwards to target.OnClick.
 * unbind reverses this: it nulls the fragment fields and removes the listeners. It can run only
 * once per binding.
 */
package com.qualemex.sport.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.ShapeImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainMeFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind checks for null to detect a second call.
   */
  private MainMeFragment target;

  /**
   * Each clickable view is kept here only so unbind can remove its listener.
   */
  private View headView;

  private View updatatextRlView;

  private View nameView;

  private View customizeView;

  private View runMonthNumView;

  /**
   * From here down, the views have no field in the fragment; these references are the only hold on
   * them besides the layout.
   */
  private View myInfoView;

  private View settingHfView;

  private View settingView;

  private View myRunDataView;

  private View myCollectView;

  private View careView;

  private View fansView;

  private View dynamicView;

  /**
   * Must run on the UI thread after the layout has been inflated into source. Butter Knife's
   * required lookups throw if an id is missing or the view has the wrong type, and the quoted
   * description is used in that error message.
   */
  @UiThread
  public MainMeFragment_ViewBinding(final MainMeFragment target, View source) {
    this.target = target;

    // A temporary that is reused for each clickable view before it is stored in its own field.
    View view;
    target.topview = Utils.findRequiredView(source, R.id.topview_v, "field 'topview'");
    target.srl = Utils.findRequiredViewAsType(source, R.id.me_srl, "field 'srl'", SmartRefreshLayout.class);
    // The description names both the field and the method, so a missing view reports both uses.
    view = Utils.findRequiredView(source, R.id.me_head, "field 'head' and method 'OnClick'");
    target.head = Utils.castView(view, R.id.me_head, "field 'head'", ShapeImageView.class);
    headView = view;
    // Butter Knife's debouncing listener blocks further debounced clicks until a re-enable it
    // posts has run on the main thread, so a double tap opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener forwards the clicked view, and OnClick then switches on its id.
        target.OnClick(v);
      }
    });
    target.sex = Utils.findRequiredViewAsType(source, R.id.me_sex, "field 'sex'", ShapeImageView.class);
    view = Utils.findRequiredView(source, R.id.me_updatatext_rl, "field 'updatatextRl' and method 'OnClick'");
    target.updatatextRl = Utils.castView(view, R.id.me_updatatext_rl, "field 'updatatextRl'", RelativeLayout.class);
    updatatextRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_name, "field 'name' and method 'OnClick'");
    target.name = Utils.castView(view, R.id.me_name, "field 'name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.sign = Utils.findRequiredViewAsType(source, R.id.me_sign, "field 'sign'", TextView.class);
    target.careNum = Utils.findRequiredViewAsType(source, R.id.me_carenum, "field 'careNum'", TextView.class);
    target.fansNum = Utils.findRequiredViewAsType(source, R.id.me_fansnum, "field 'fansNum'", TextView.class);
    target.dynamicNum = Utils.findRequiredViewAsType(source, R.id.me_dynamicnum, "field 'dynamicNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.me_customize_rl, "field 'mcRl' and method 'OnClick'");
    target.mcRl = Utils.castView(view, R.id.me_customize_rl, "field 'mcRl'", RelativeLayout.class);
    customizeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_runmonthnum_rl, "field 'mrRl' and method 'OnClick'");
    target.mrRl = Utils.castView(view, R.id.me_runmonthnum_rl, "field 'mrRl'", RelativeLayout.class);
    runMonthNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // A bare lookup with no cast, because this id is bound only to OnClick and has no field.
    view = Utils.findRequiredView(source, R.id.me_myinfo_rl, "method 'OnClick'");
    myInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_setting_hf_rl, "method 'OnClick'");
    settingHfView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_setting_rl, "method 'OnClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_myrundata_rl, "method 'OnClick'");
    myRunDataView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_mycollect_rl, "method 'OnClick'");
    myCollectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_carerl, "method 'OnClick'");
    careView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_fansrl, "method 'OnClick'");
    fansView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.me_dynamicrl, "method 'OnClick'");
    dynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  /**
   * Subclasses that override this must call super.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainMeFragment target = this.target;
    // Clearing target before the rest of the work makes a second call fail fast instead of hitting
    // the already-nulled views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the fragment's view references lets the inflated layout be collected while the
    // fragment object lives on.
    target.topview = null;
    target.srl = null;
    target.head = null;
    target.sex = null;
    target.updatatextRl = null;
    target.name = null;
    target.sign = null;
    target.careNum = null;
    target.fansNum = null;
    target.dynamicNum = null;
    target.mcRl = null;
    target.mrRl = null;

    // Removing each listener breaks the chain from the view to the fragment through the anonymous
    // class; nulling the field then releases the view.
    headView.setOnClickListener(null);
    headView = null;
    updatatextRlView.setOnClickListener(null);
    updatatextRlView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    customizeView.setOnClickListener(null);
    customizeView = null;
    runMonthNumView.setOnClickListener(null);
    runMonthNumView = null;
    myInfoView.setOnClickListener(null);
    myInfoView = null;
    settingHfView.setOnClickListener(null);
    settingHfView = null;
    settingView.setOnClickListener(null);
    settingView = null;
    myRunDataView.setOnClickListener(null);
    myRunDataView = null;
    myCollectView.setOnClickListener(null);
    myCollectView = null;
    careView.setOnClickListener(null);
    careView = null;
    fansView.setOnClickListener(null);
    fansView = null;
    dynamicView.setOnClickListener(null);
    dynamicView = null;
  }
}
