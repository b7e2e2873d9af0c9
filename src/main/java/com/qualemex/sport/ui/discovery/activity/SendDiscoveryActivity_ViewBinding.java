/*
 * Connects SendDiscoveryActivity to its layout by looking up each view by id under the given root
 * and storing it in the activity's fields. The back button, the OK button and the counter text are
 * wired to the activity's onClick. The three clicked views are kept so that unbind can detach
 * their listeners and null every field it set.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class SendDiscoveryActivity_ViewBinding implements Unbinder {
  private SendDiscoveryActivity target;

  private View view2131297574;

  private View view2131297570;

  private View view2131296425;

  @UiThread
  public SendDiscoveryActivity_ViewBinding(SendDiscoveryActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendDiscoveryActivity_ViewBinding(final SendDiscoveryActivity target, View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    // The description string names the field and method in the error raised when the id is missing
    // from the layout.
    view = Utils.findRequiredView(source, R.id.send_okbtn, "field 'okbtn' and method 'onClick'");
    target.okbtn = Utils.castView(view, R.id.send_okbtn, "field 'okbtn'", Button.class);
    view2131297574 = view;
    // DebouncingOnClickListener drops repeat taps that arrive before the main thread has handled
    // the first one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.rv = Utils.findRequiredViewAsType(source, R.id.send_rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.send_bottom_tv, "field 'tv' and method 'onClick'");
    target.tv = Utils.castView(view, R.id.send_bottom_tv, "field 'tv'", TextView.class);
    view2131297570 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.lodin_tv = Utils.findRequiredViewAsType(source, R.id.lodin_tv, "field 'lodin_tv'", TextView.class);
    // The back button has no field; only its click is bound.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onClick'");
    view2131296425 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    SendDiscoveryActivity target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.okbtn = null;
    target.rv = null;
    target.tv = null;
    target.lodin_tv = null;

    // Removing the listeners drops their references to the activity.
    view2131297574.setOnClickListener(null);
    view2131297574 = null;
    view2131297570.setOnClickListener(null);
    view2131297570 = null;
    view2131296425.setOnClickListener(null);
    view2131296425 = null;
  }
}
