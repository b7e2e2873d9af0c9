/*
 * Connects MainActivity's view fields and click handlers to the views found under a root view,
 * then undoes the connection in unbind. The constructor looks up each id, assigns the typed view
 * to the matching activity field, and gives clickable views a DebouncingOnClickListener that
 * forwards to the activity's OnClick or onClick. The clickable views are also kept in this object
 * so that unbind can remove their listeners. unbind nulls both the activity's fields and its own,
 * and throws if it is called a second time.
 */
package com.qualemex.sport.ui.main.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qualemex.sport.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the bindings as already cleared.
   */
  private MainActivity target;

  /**
   * These views are kept only so unbind can detach their click listeners; some of them (the tab
   * rows and the buttons) have no field on the activity.
   */
  private View firstLookImgView;
  private View userHeartLookView;
  private View tab1RlView;
  private View tab2RlView;
  private View tab3RlView;
  private View tab4RlView;
  private View btn2View;
  private View btn3View;

  /**
   * Uses the window's decor view as the search root, so the activity's content must already be set
   * or the required lookups fail.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.topview = Utils.findRequiredView(source, R.id.topview, "field 'topview'");
    target.tab1 = Utils.findRequiredViewAsType(source, R.id.tab1_img, "field 'tab1'", ImageView.class);
    target.tab2 = Utils.findRequiredViewAsType(source, R.id.tab2_img, "field 'tab2'", ImageView.class);
    target.tab3 = Utils.findRequiredViewAsType(source, R.id.tab3_img, "field 'tab3'", ImageView.class);
    target.tab4 = Utils.findRequiredViewAsType(source, R.id.tab4_img, "field 'tab4'", ImageView.class);
    target.tabTv1 = Utils.findRequiredViewAsType(source, R.id.tab1_tv, "field 'tabTv1'", TextView.class);
    target.tabTv2 = Utils.findRequiredViewAsType(source, R.id.tab2_tv, "field 'tabTv2'", TextView.class);
    target.tabTv3 = Utils.findRequiredViewAsType(source, R.id.tab3_tv, "field 'tabTv3'", TextView.class);
    target.tabTv4 = Utils.findRequiredViewAsType(source, R.id.tab4_tv, "field 'tabTv4'", TextView.class);
    target.unReadMsg = Utils.findRequiredViewAsType(source, R.id.unread_msg, "field 'unReadMsg'", RelativeLayout.class);
    // This view is both stored on the activity and made clickable, so the description names the
    // field and the method.
    view = Utils.findRequiredView(source, R.id.first_userlook, "field 'firstLookImg' and method 'OnClick'");
    target.firstLookImg = Utils.castView(view, R.id.first_userlook, "field 'firstLookImg'", ImageView.class);
    firstLookImgView = view;
    // The debouncing listener drops clicks that arrive before it re-enables itself, which keeps
    // rapid taps from calling OnClick repeatedly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.first_userheartlookrl, "field 'userHeartLook' and method 'OnClick'");
    target.userHeartLook = Utils.castView(view, R.id.first_userheartlookrl, "field 'userHeartLook'", RelativeLayout.class);
    userHeartLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.heartTipRl = Utils.findRequiredViewAsType(source, R.id.heart_tiprl, "field 'heartTipRl'", RelativeLayout.class);
    target.fx_pl = Utils.findRequiredViewAsType(source, R.id.fx_pl, "field 'fx_pl'", RelativeLayout.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.comment_refreshlayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.comment_recycleview = Utils.findRequiredViewAsType(source, R.id.comment_recycleview, "field 'comment_recycleview'", RecyclerView.class);
    // The four tab rows get no activity field; they only route clicks to OnClick, which tells them
    // apart by the passed view.
    view = Utils.findRequiredView(source, R.id.tab1_rl, "method 'OnClick'");
    tab1RlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab2_rl, "method 'OnClick'");
    tab2RlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab3_rl, "method 'OnClick'");
    tab3RlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tab4_rl, "method 'OnClick'");
    tab4RlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // btn2 and btn3 route to the lowercase onClick, a separate method from the OnClick used by the
    // tabs and header views.
    view = Utils.findRequiredView(source, R.id.btn2, "method 'onClick'");
    btn2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn3, "method 'onClick'");
    btn3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every view field set in the constructor so the activity no longer refers to the
    // released layout.
    target.topview = null;
    target.tab1 = null;
    target.tab2 = null;
    target.tab3 = null;
    target.tab4 = null;
    target.tabTv1 = null;
    target.tabTv2 = null;
    target.tabTv3 = null;
    target.tabTv4 = null;
    target.unReadMsg = null;
    target.firstLookImg = null;
    target.userHeartLook = null;
    target.heartTipRl = null;
    target.fx_pl = null;
    target.smartRefreshLayout = null;
    target.comment_recycleview = null;

    // The anonymous listeners capture the final target, so removing them from the views drops that
    // last reference to the activity.
    firstLookImgView.setOnClickListener(null);
    firstLookImgView = null;
    userHeartLookView.setOnClickListener(null);
    userHeartLookView = null;
    tab1RlView.setOnClickListener(null);
    tab1RlView = null;
    tab2RlView.setOnClickListener(null);
    tab2RlView = null;
    tab3RlView.setOnClickListener(null);
    tab3RlView = null;
    tab4RlView.setOnClickListener(null);
    tab4RlView = null;
    btn2View.setOnClickListener(null);
    btn2View = null;
    btn3View.setOnClickListener(null);
    btn3View = null;
  }
}
