/*
 * Connects SendMomentsActivity's fields to views and both buttons to onViewClicked, following
 * ButterKnife's generated-binding pattern. The one-argument constructor searches the activity's
 * decor view. The other looks up each id as a required view and casts the back button to ImageView
 * and the send button to Button, so a missing view or a wrong type fails at bind time. Both clicks
 * go through debouncing listeners. unbind nulls the four fields and detaches both listeners, and a
 * second call throws.
 */
package com.qualemex.sport.ui.discovery.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class SendMomentsActivity_ViewBinding implements Unbinder {
  private SendMomentsActivity target;

  /**
   * Back button, kept so unbind can remove its listener.
   */
  private View view2131296391;

  /**
   * Send button, kept for the same reason.
   */
  private View view2131297063;

  @UiThread
  public SendMomentsActivity_ViewBinding(SendMomentsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SendMomentsActivity_ViewBinding(final SendMomentsActivity target, View source) {
    this.target = target;

    View view;
    // The back button is both a field and a click target, so it is looked up once, cast for the
    // field and then given the listener.
    view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn' and method 'onViewClicked'");
    target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", ImageView.class);
    view2131296391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Both buttons call the same onViewClicked, which tells them apart by view id.
    view = Utils.findRequiredView(source, R.id.moment_dynamic, "field 'momentDynamic' and method 'onViewClicked'");
    target.momentDynamic = Utils.castView(view, R.id.moment_dynamic, "field 'momentDynamic'", Button.class);
    view2131297063 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.editTextContent = Utils.findRequiredViewAsType(source, R.id.edittext_content, "field 'editTextContent'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SendMomentsActivity target = this.target;
    // target is null after the first unbind, so calling it twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.momentDynamic = null;
    target.recyclerView = null;
    target.editTextContent = null;

    view2131296391.setOnClickListener(null);
    view2131296391 = null;
    view2131297063.setOnClickListener(null);
    view2131297063 = null;
  }
}
