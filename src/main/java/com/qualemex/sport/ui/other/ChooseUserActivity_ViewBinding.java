/*
 * ButterKnife view binding for ChooseUserActivity. It fills the topView and rv fields from the
 * layout and routes both chooseuser_back and chooseuser_btn through debouncing listeners to the
 * same OnClick, which tells them apart by view id. The two clickable views are kept in fields so
 * unbind can detach their listeners; unbind also clears the activity fields and may run only once.
 */
package com.qualemex.sport.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class ChooseUserActivity_ViewBinding implements Unbinder {
  private ChooseUserActivity target;

  private View view2131296471;

  private View view2131296472;

  @UiThread
  public ChooseUserActivity_ViewBinding(ChooseUserActivity target) {
    // Searches from the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseUserActivity_ViewBinding(final ChooseUserActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.rv = Utils.findRequiredViewAsType(source, R.id.chooseuser_rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.chooseuser_back, "method 'OnClick'");
    view2131296471 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
    // The confirm button shares OnClick with the back button; the debouncing listener drops rapid
    // repeated taps.
    view = Utils.findRequiredView(source, R.id.chooseuser_btn, "method 'OnClick'");
    view2131296472 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.OnClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseUserActivity target = this.target;
    // Clearing target first makes a repeated unbind throw instead of clearing fields a second
    // time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.rv = null;

    view2131296471.setOnClickListener(null);
    view2131296471 = null;
    view2131296472.setOnClickListener(null);
    view2131296472 = null;
  }
}
