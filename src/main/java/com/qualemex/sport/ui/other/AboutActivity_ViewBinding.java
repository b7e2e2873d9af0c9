/*
 * ButterKnife view binding for AboutActivity. The constructor looks up topview, about_version and
 * about_uorp into the activity's fields and wires about_top to the activity's OnClick through a
 * debouncing listener. unbind undoes this by clearing the fields and the listener, and a required
 * view missing from the layout makes the lookup throw.
 */
package com.qualemex.sport.ui.other;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

public class AboutActivity_ViewBinding implements Unbinder {
  private AboutActivity target;

  private View view2131296283;

  @UiThread
  public AboutActivity_ViewBinding(AboutActivity target) {
    // Binding from the activity alone searches from the window's decor view, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AboutActivity_ViewBinding(final AboutActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.v = Utils.findRequiredViewAsType(source, R.id.about_version, "field 'v'", TextView.class);
    target.up = Utils.findRequiredViewAsType(source, R.id.about_uorp, "field 'up'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_top, "method 'OnClick'");
    // The field view2131296283 keeps the about_top view so unbind can detach its listener.
    view2131296283 = view;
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
    AboutActivity target = this.target;
    // Clearing target on the first unbind makes any second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.v = null;
    target.up = null;

    view2131296283.setOnClickListener(null);
    view2131296283 = null;
  }
}
