/*
 * Wires the personal-profile screen's views to MyInfoActivity. The constructor looks up eleven
 * display views and stores them in the activity's fields. It then attaches a click listener to ten
 * row and button views, and every one forwards to the activity's single OnClick method. The ten
 * clickable views are also kept in this object's own fields so unbind can later detach their
 * listeners. Construction needs the activity's layout already in place because every lookup is
 * required, and unbind may run only once, after which the activity's view fields are null again.
 */
package com.qualemex.sport.ui.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;

/**我的个人资料界面
 */
public class MyInfoActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, and a null value is the sign that bindings were
   * already cleared.
   */
  private MyInfoActivity target;

  /**
   * Each view field below holds one clickable view found in the constructor, kept only so unbind
   * can remove its listener and drop the reference.
   */
  private View view2131297106;

  private View view2131297101;

  private View view2131297107;

  private View view2131297119;

  private View view2131297114;

  private View view2131297102;

  private View view2131297117;

  private View view2131297118;

  private View view2131297115;

  private View view2131297116;

  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    // Uses the window's decor view as the search root, so any id in the activity's content can be
    // found, provided the layout is already inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws an IllegalStateException naming the quoted field when the id is
    // missing from source; the AsType form also fails if the view is not of the given class.
    target.topView = Utils.findRequiredView(source, R.id.topview, "field 'topView'");
    target.sex = Utils.findRequiredViewAsType(source, R.id.myinfo_sextv, "field 'sex'", TextView.class);
    target.birthDataTv = Utils.findRequiredViewAsType(source, R.id.myinfo_birthdatatv, "field 'birthDataTv'", TextView.class);
    target.heightTv = Utils.findRequiredViewAsType(source, R.id.myinfo_heighttv, "field 'heightTv'", TextView.class);
    target.weightTv = Utils.findRequiredViewAsType(source, R.id.myinfo_weighttv, "field 'weightTv'", TextView.class);
    target.siv = Utils.findRequiredViewAsType(source, R.id.myinfo_siv, "field 'siv'", ImageView.class);
    target.wxName = Utils.findRequiredViewAsType(source, R.id.myinfo_nickname, "field 'wxName'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.myinfo_label, "field 'label'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.myinfo_name, "field 'name'", TextView.class);
    target.city = Utils.findRequiredViewAsType(source, R.id.myinfo_city, "field 'city'", TextView.class);
    target.bmi = Utils.findRequiredViewAsType(source, R.id.myinfo_bmi, "field 'bmi'", TextView.class);
    // The same local variable is reused for every clickable view, so it is copied into its own
    // field right away; otherwise unbind could not reach it later.
    view = Utils.findRequiredView(source, R.id.myinfo_city_rl, "method 'OnClick'");
    view2131297106 = view;
    // The debouncing listener ignores a further click that arrives before the previous one has
    // been re-enabled on the main thread, so a quick double tap runs OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // All ten listeners pass the clicked view itself, so the activity's OnClick has to tell
        // the rows apart by v.getId().
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinfo_back, "method 'OnClick'");
    view2131297101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinfo_head_rl, "method 'OnClick'");
    view2131297107 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinfo_updataweight_rl, "method 'OnClick'");
    view2131297119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinfo_updataheight_rl, "method 'OnClick'");
    view2131297114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinfo_birthdata_rl, "method 'OnClick'");
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinfo_updatasex_rl, "method 'OnClick'");
    view2131297117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinfo_updatasign_rl, "method 'OnClick'");
    view2131297118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinfo_updataname_rl, "method 'OnClick'");
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.myinfo_updatanickname_rl, "method 'OnClick'");
    view2131297116 = view;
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
    MyInfoActivity target = this.target;
    // A second unbind call fails here rather than passing silently, since the first call already
    // nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset, so this binding counts as unbound even if a later step
    // throws.
    this.target = null;

    // Nulling the activity's view fields lets the view tree be released while the activity object
    // may still be referenced.
    target.topView = null;
    target.sex = null;
    target.birthDataTv = null;
    target.heightTv = null;
    target.weightTv = null;
    target.siv = null;
    target.wxName = null;
    target.label = null;
    target.name = null;
    target.city = null;
    target.bmi = null;

    // Each listener is removed before its reference is dropped, so a view that outlives the
    // binding can no longer call back into the activity.
    view2131297106.setOnClickListener(null);
    view2131297106 = null;
    view2131297101.setOnClickListener(null);
    view2131297101 = null;
    view2131297107.setOnClickListener(null);
    view2131297107 = null;
    view2131297119.setOnClickListener(null);
    view2131297119 = null;
    view2131297114.setOnClickListener(null);
    view2131297114 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
    view2131297117.setOnClickListener(null);
    view2131297117 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
    view2131297116.setOnClickListener(null);
    view2131297116 = null;
  }
}
