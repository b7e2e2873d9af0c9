/*
 * Butter Knife binding for FeedBackActivity. The constructor finds each bound field in the given
 * root view (by default the window's decor view) and routes clicks on the submit and back ids to
 * OnClick. unbind clears the fields and detaches the listeners, and can run only once.
 */
package com.qualemex.sport.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class FeedBackActivity_ViewBinding implements Unbinder {
  private FeedBackActivity target;

  /**
   * Kept so unbind can detach the submit button's listener.
   */
  private View view2131296655;

  private View view2131296648;

  @UiThread
  public FeedBackActivity_ViewBinding(FeedBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedBackActivity_ViewBinding(final FeedBackActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.et = Utils.findRequiredViewAsType(source, R.id.feedback_et, "field 'et'", EditText.class);
    target.text_num = Utils.findRequiredViewAsType(source, R.id.text_num, "field 'text_num'", TextView.class);
    target.pushRv = Utils.findRequiredViewAsType(source, R.id.push_rv, "field 'pushRv'", RecyclerView.class);
    // The submit button is both the feedbackBtn field and a click source, so it is found once and
    // then cast.
    view = Utils.findRequiredView(source, R.id.feedback_upbtn, "field 'feedbackBtn' and method 'OnClick'");
    target.feedbackBtn = Utils.castView(view, R.id.feedback_upbtn, "field 'feedbackBtn'", Button.class);
    view2131296655 = view;
    // DebouncingOnClickListener ignores repeat clicks until the main thread's next posted task,
    // which damps quick double taps on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback_back, "method 'OnClick'");
    view2131296648 = view;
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
    FeedBackActivity target = this.target;
    // target is nulled just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.et = null;
    target.text_num = null;
    target.pushRv = null;
    target.feedbackBtn = null;

    view2131296655.setOnClickListener(null);
    view2131296655 = null;
    view2131296648.setOnClickListener(null);
    view2131296648 = null;
  }
}
