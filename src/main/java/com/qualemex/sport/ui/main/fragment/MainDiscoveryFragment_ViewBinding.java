/*
 * Binds MainDiscoveryFragment's views from its inflated layout and later undoes that binding. The
 * constructor looks up each required view by id, assigns it to the fragment's fields, and sets a
 * debouncing click listener on the camera button that forwards to onViewClicked. unbind nulls
 * those fields, removes the listener and may run only once.
 */
package com.qualemex.sport.ui.main.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class MainDiscoveryFragment_ViewBinding implements Unbinder {
  private MainDiscoveryFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View discoveryChooseCamerView;

  @UiThread
  public MainDiscoveryFragment_ViewBinding(final MainDiscoveryFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent, and the AsType variants also throw if the view has
    // another type; the quoted text names the field in that error.
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.discovery_rg = Utils.findRequiredViewAsType(source, R.id.discovery_rg, "field 'discovery_rg'", RadioGroup.class);
    target.discovery_vp = Utils.findRequiredViewAsType(source, R.id.discovery_vp, "field 'discovery_vp'", ViewPager.class);
    target.rb_hotdoor = Utils.findRequiredViewAsType(source, R.id.discovery_hotdoor, "field 'rb_hotdoor'", RadioButton.class);
    target.rb_follow = Utils.findRequiredViewAsType(source, R.id.discovery_follow, "field 'rb_follow'", RadioButton.class);
    target.rb_citywide = Utils.findRequiredViewAsType(source, R.id.discovery_citywide, "field 'rb_citywide'", RadioButton.class);
    target.rb_whole = Utils.findRequiredViewAsType(source, R.id.discovery_whole, "field 'rb_whole'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.discovery_choose_camer, "method 'onViewClicked'");
    discoveryChooseCamerView = view;
    // Debouncing ignores further clicks until the main thread re-enables it after the current one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainDiscoveryFragment target = this.target;
    // target is nulled below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.discovery_rg = null;
    target.discovery_vp = null;
    target.rb_hotdoor = null;
    target.rb_follow = null;
    target.rb_citywide = null;
    target.rb_whole = null;

    // Removing the listener drops the anonymous listener's reference to the fragment.
    discoveryChooseCamerView.setOnClickListener(null);
    discoveryChooseCamerView = null;
  }
}
