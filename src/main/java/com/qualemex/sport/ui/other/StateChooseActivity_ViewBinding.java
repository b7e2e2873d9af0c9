/*
 * Connects StateChooseActivity's topView, rv and btn fields to its layout and routes clicks on
 * state_btn and state_back to target.OnClick through debouncing listeners. unbind sets the fields
 * to null, removes both listeners and throws IllegalStateException if called a second time.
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

public class StateChooseActivity_ViewBinding implements Unbinder {
  private StateChooseActivity target;

  private View view2131297630;

  private View view2131297629;

  @UiThread
  public StateChooseActivity_ViewBinding(StateChooseActivity target) {
    // Looks the views up in the window decor view, so the activity's content layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StateChooseActivity_ViewBinding(final StateChooseActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // state_btn is looked up once and used both as the btn field and as a click source.
    view = Utils.findRequiredView(source, R.id.state_btn, "field 'btn' and method 'OnClick'");
    target.btn = Utils.castView(view, R.id.state_btn, "field 'btn'", Button.class);
    // Kept so unbind can detach this view's listener.
    view2131297630 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.state_back, "method 'OnClick'");
    view2131297629 = view;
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
    StateChooseActivity target = this.target;
    // target is set to null right after this check, which makes unbind usable only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.rv = null;
    target.btn = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the activity.
    view2131297630.setOnClickListener(null);
    view2131297630 = null;
    view2131297629.setOnClickListener(null);
    view2131297629 = null;
  }
}
