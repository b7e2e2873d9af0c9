/*
 * Binds ScanQrLockerActivity's five view fields and sends clicks on locker_back, save_rl and
 * get_rl to its single onClick, which tells them apart by view id. lodin is not bound here;
 * initView looks it up with findViewById. Each clickable view is kept in its own field so unbind
 * can detach its listener. Required lookups throw if an id is missing or a view has the wrong
 * type, naming the field or method in the message. Each listener is a DebouncingOnClickListener,
 * so rapid repeated taps on any of the three are filtered before onClick runs.
 */
package com.qualemex.sport.ui.other.scan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class ScanQrLockerActivity_ViewBinding implements Unbinder {
  private ScanQrLockerActivity target;

  /**
   * Holds the locker_back view.
   */
  private View view1695;

  /**
   * Holds the save_rl view.
   */
  private View view1659;

  /**
   * Holds the get_rl view.
   */
  private View view1612;

  @UiThread
  public ScanQrLockerActivity_ViewBinding(ScanQrLockerActivity target) {
    // Searching from the decor view covers the whole window content, including the title bar
    // views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanQrLockerActivity_ViewBinding(final ScanQrLockerActivity target, View source) {
    this.target = target;

    // One local is reused for each of the three clickable views before it is copied into its own
    // field.
    View view;
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.save_img = Utils.findRequiredViewAsType(source, R.id.save_img, "field 'save_img'", ImageView.class);
    target.get_img = Utils.findRequiredViewAsType(source, R.id.get_img, "field 'get_img'", ImageView.class);
    target.save_tv = Utils.findRequiredViewAsType(source, R.id.save_tv, "field 'save_tv'", TextView.class);
    target.get_tv = Utils.findRequiredViewAsType(source, R.id.get_tv, "field 'get_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.locker_back, "method 'onClick'");
    view1695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_rl, "method 'onClick'");
    view1659 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_rl, "method 'onClick'");
    view1612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanQrLockerActivity target = this.target;
    // Calling unbind twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.save_img = null;
    target.get_img = null;
    target.save_tv = null;
    target.get_tv = null;

    // Every listener is cleared so none of the three views keeps the activity reachable through
    // its anonymous listener.
    view1695.setOnClickListener(null);
    view1695 = null;
    view1659.setOnClickListener(null);
    view1659 = null;
    view1612.setOnClickListener(null);
    view1612 = null;
  }
}
