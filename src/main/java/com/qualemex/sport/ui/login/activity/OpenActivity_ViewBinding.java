/*
 * Connects an OpenActivity to its layout: the constructor finds topview, the open_img image, the
 * open_vv video view and the jump button by id and stores them in the activity's fields, then
 * sends clicks on those last three and on open_rl to the activity's OnClick. The four clickable
 * views are also kept here so unbind can remove their listeners and drop every reference, which
 * may happen only once.
 */
package com.qualemex.sport.ui.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.qualemex.sport.view.CustomerVideoView;

public class OpenActivity_ViewBinding implements Unbinder {
  private OpenActivity target;

  private View view2131297194;

  private View view2131297197;

  private View view2131297195;

  private View view2131297196;

  @UiThread
  public OpenActivity_ViewBinding(OpenActivity target) {
    // Without an explicit root, views are searched under the window's decor view, so the content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenActivity_ViewBinding(final OpenActivity target, View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    // A required lookup fails with a message naming the field when the id is missing or the view
    // has the wrong type.
    view = Utils.findRequiredView(source, R.id.open_img, "field 'img' and method 'OnClick'");
    target.img = Utils.castView(view, R.id.open_img, "field 'img'", ImageView.class);
    view2131297194 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_vv, "field 'vv' and method 'OnClick'");
    target.vv = Utils.castView(view, R.id.open_vv, "field 'vv'", CustomerVideoView.class);
    view2131297197 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.open_jump_btn, "field 'btn' and method 'OnClick'");
    target.btn = Utils.castView(view, R.id.open_jump_btn, "field 'btn'", Button.class);
    view2131297195 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // open_rl has no matching field and is reached only for its click listener, stored so unbind
    // can detach it.
    view = Utils.findRequiredView(source, R.id.open_rl, "method 'OnClick'");
    view2131297196 = view;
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
    OpenActivity target = this.target;
    // A null target means unbind already ran; calling again throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topview = null;
    target.img = null;
    target.vv = null;
    target.btn = null;

    // Detaching the debouncing listeners matters because each one captures the activity.
    view2131297194.setOnClickListener(null);
    view2131297194 = null;
    view2131297197.setOnClickListener(null);
    view2131297197 = null;
    view2131297195.setOnClickListener(null);
    view2131297195 = null;
    view2131297196.setOnClickListener(null);
    view2131297196 = null;
  }
}
