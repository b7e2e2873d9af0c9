/*
 * Connects RunDataFragment's annotated fields to views found by ID in the given layout and sends
 * clicks on the month, year and all tabs and on the picker row to the fragment's OnClick. The
 * constructor assigns every field and attaches the listeners; unbind clears those fields, detaches
 * the listeners and may run only once per binding.
 */
package com.qualemex.sport.ui.me.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.RunDataTableView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RunDataFragment_ViewBinding implements Unbinder {
  /**
   * unbind sets target to null, and that null is what marks the binding as cleared.
   */
  private RunDataFragment target;

  /**
   * These four clickable views are kept only so that unbind can remove their listeners.
   */
  private View monthRbView;
  private View yearRbView;
  private View allRbView;
  private View downRlView;

  @UiThread
  public RunDataFragment_ViewBinding(final RunDataFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws when source has no view with that ID or the view has another
    // type, and the message names the field, so a layout missing one of these views fails at bind
    // time instead of later.
    target.rv = Utils.findRequiredViewAsType(source, R.id.myrundata_rv, "field 'rv'", RecyclerView.class);
    target.srl = Utils.findRequiredViewAsType(source, R.id.myrundata_srl, "field 'srl'", SmartRefreshLayout.class);
    // Each clickable view is first looked up as a plain View, so the same reference can be stored
    // for unbind and then cast for the field.
    view = Utils.findRequiredView(source, R.id.myrundata_month_rb, "field 'monthRb' and method 'OnClick'");
    target.monthRb = Utils.castView(view, R.id.myrundata_month_rb, "field 'monthRb'", RadioButton.class);
    monthRbView = view;
    // DebouncingOnClickListener suppresses rapid repeated clicks before forwarding to OnClick,
    // which then switches on the view ID.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myrundata_year_rb, "field 'yearRb' and method 'OnClick'");
    target.yearRb = Utils.castView(view, R.id.myrundata_year_rb, "field 'yearRb'", RadioButton.class);
    yearRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myrundata_all_rb, "field 'allRb' and method 'OnClick'");
    target.allRb = Utils.castView(view, R.id.myrundata_all_rb, "field 'allRb'", RadioButton.class);
    allRbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.dataTv = Utils.findRequiredViewAsType(source, R.id.myrundata_date, "field 'dataTv'", TextView.class);
    target.runNumTv = Utils.findRequiredViewAsType(source, R.id.myrundata_runnum, "field 'runNumTv'", TextView.class);
    target.runNumberTv = Utils.findRequiredViewAsType(source, R.id.myrundata_runnum_tv, "field 'runNumberTv'", TextView.class);
    target.timeTv = Utils.findRequiredViewAsType(source, R.id.myrundata_time, "field 'timeTv'", TextView.class);
    target.timeTtv = Utils.findRequiredViewAsType(source, R.id.myrundata_time_tv, "field 'timeTtv'", TextView.class);
    target.kilowattTv = Utils.findRequiredViewAsType(source, R.id.myrundata_kilowatt, "field 'kilowattTv'", TextView.class);
    target.rdtView = Utils.findRequiredViewAsType(source, R.id.myrundata_table, "field 'rdtView'", RunDataTableView.class);
    view = Utils.findRequiredView(source, R.id.myrundata_down_rl, "field 'downRl' and method 'OnClick'");
    target.downRl = Utils.castView(view, R.id.myrundata_down_rl, "field 'downRl'", RelativeLayout.class);
    downRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.runTv = Utils.findRequiredViewAsType(source, R.id.myrundata_rundistance_tv, "field 'runTv'", TextView.class);
    target.dwRl = Utils.findRequiredViewAsType(source, R.id.myrundata_dw_rl, "field 'dwRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RunDataFragment target = this.target;
    // A second call to unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.srl = null;
    target.monthRb = null;
    target.yearRb = null;
    target.allRb = null;
    target.dataTv = null;
    target.runNumTv = null;
    target.runNumberTv = null;
    target.timeTv = null;
    target.timeTtv = null;
    target.kilowattTv = null;
    target.rdtView = null;
    target.downRl = null;
    target.runTv = null;
    target.dwRl = null;

    // Removing the listeners releases the references to the fragment that these views held through
    // the anonymous listener classes.
    monthRbView.setOnClickListener(null);
    monthRbView = null;
    yearRbView.setOnClickListener(null);
    yearRbView = null;
    allRbView.setOnClickListener(null);
    allRbView = null;
    downRlView.setOnClickListener(null);
    downRlView = null;
  }
}
