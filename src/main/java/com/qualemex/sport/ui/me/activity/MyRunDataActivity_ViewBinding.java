/*
 * Binds MyRunDataActivity's top view, pager, radio group and its two buttons to the activity's
 * fields. It also routes clicks on the back control to the activity's OnClick through a debouncing
 * listener. The back view is kept in a field so unbind can remove its listener, and unbind nulls
 * the activity's fields and may be called only once.
 */
package com.qualemex.sport.ui.me.activity;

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

/**我的运动数据界面
 */
public class MyRunDataActivity_ViewBinding implements Unbinder {
  private MyRunDataActivity target;

  private View view2131297101;

  @UiThread
  public MyRunDataActivity_ViewBinding(MyRunDataActivity target) {
    // Searches the whole window decor view, so the activity's layout must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyRunDataActivity_ViewBinding(final MyRunDataActivity target, View source) {
    this.target = target;

    View view;
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    // A missing id, or a view of the wrong class for the AsType lookups, throws with the quoted
    // field name in the message.
    target.vp = Utils.findRequiredViewAsType(source, R.id.mydata_vp, "field 'vp'", ViewPager.class);
    target.rg = Utils.findRequiredViewAsType(source, R.id.rg, "field 'rg'", RadioGroup.class);
    target.rbRun = Utils.findRequiredViewAsType(source, R.id.data_run, "field 'rbRun'", RadioButton.class);
    target.rbHeart = Utils.findRequiredViewAsType(source, R.id.data_heart, "field 'rbHeart'", RadioButton.class);
    view = Utils.findRequiredView(source, R.id.myinfo_back, "method 'OnClick'");
    view2131297101 = view;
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
    MyRunDataActivity target = this.target;
    // target also serves as the bound flag, so a second unbind throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topView = null;
    target.vp = null;
    target.rg = null;
    target.rbRun = null;
    target.rbHeart = null;

    view2131297101.setOnClickListener(null);
    view2131297101 = null;
  }
}
